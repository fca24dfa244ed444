// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft, air, water, sand and melon are plain Block instances here, not their own
 * subclasses.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_280170_()));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_()));
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_()));
    public static final Block f_50453_ = register("bone_block", new RotatedPillarBlock(Properties.m_284310_()));
    public static final Block f_50186_ = register("melon", new Block(Properties.m_284310_()));
    public static final Block WATER = register("water", new Block(Properties.m_284310_().m_280658_().liquid(Fluids.f_76193_.m_76145_())));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
