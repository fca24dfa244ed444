/*
 * Declares the mod's seven blocks on a DeferredRegister; each entry holds a supplier that builds
 * the block only when Forge fires block registration, and the returned RegistryObject resolves to
 * that instance afterwards. Other registries here, such as the items and the block entity type,
 * reach these blocks through those RegistryObjects.
 */
package com.dalbera.simplecoffins.registry;

import com.dalbera.simplecoffins.content.block.CoffinBlock;
import com.dalbera.simplecoffins.content.block.FossilBonesBlock;
import com.dalbera.simplecoffins.content.block.ShellBlock;
import com.dalbera.simplecoffins.content.block.StoneWithShellBlock;
import com.dalbera.simplecoffins.content.block.TombstoneBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SCBlocks {
    /**
     * Must stay the first static field: the initializers below call BLOCKS.register during class
     * initialization, and Java runs static initializers in textual order, so a later declaration
     * would leave it null there.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "simplecoffins");

    /**
     * Each supplier builds its own Properties chain when it runs, so blocks share no builder state
     * even where the argument values match.
     */
    public static final RegistryObject<CoffinBlock> COFFIN = BLOCKS.register("coffin", () ->
            new CoffinBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60913_(2.5F, 6.0F)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    public static final RegistryObject<TombstoneBlock> TOMBSTONE = BLOCKS.register("tombstone", () ->
            new TombstoneBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(1.5F, 6.0F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()));

    public static final RegistryObject<StoneWithShellBlock> STONE_WITH_SHELL = BLOCKS.register("stone_with_shell", () ->
            new StoneWithShellBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(1.5F, 6.0F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()));

    /**
     * SHELL_1, SHELL_2 and SHELL_3 pass identical properties to ShellBlock and differ only in
     * their registry names, so a change meant for every shell must be made in all three.
     */
    public static final RegistryObject<ShellBlock> SHELL_1 = BLOCKS.register("shell_1", () ->
            new ShellBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60913_(0.4F, 1.0F)
                    .m_60918_(SoundType.f_56724_)
                    .m_60955_()));

    public static final RegistryObject<ShellBlock> SHELL_2 = BLOCKS.register("shell_2", () ->
            new ShellBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60913_(0.4F, 1.0F)
                    .m_60918_(SoundType.f_56724_)
                    .m_60955_()));

    public static final RegistryObject<ShellBlock> SHELL_3 = BLOCKS.register("shell_3", () ->
            new ShellBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60913_(0.4F, 1.0F)
                    .m_60918_(SoundType.f_56724_)
                    .m_60955_()));

    /**
     * FOSSIL_BONES uses the same MapColor value as the tombstone and stone-with-shell blocks but
     * the same sound value as the shells.
     */
    public static final RegistryObject<FossilBonesBlock> FOSSIL_BONES = BLOCKS.register("fossil_bones", () ->
            new FossilBonesBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(0.6F, 1.0F)
                    .m_60918_(SoundType.f_56724_)
                    .m_60955_()));

    private SCBlocks() {
    }
}
