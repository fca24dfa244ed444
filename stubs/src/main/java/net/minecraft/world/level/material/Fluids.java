// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid("minecraft:empty", () -> Blocks.f_50016_.m_49966_());
    public static final Fluid f_76193_ = new Fluid("minecraft:water", () -> Blocks.WATER.m_49966_());

    private Fluids() {
    }
}
