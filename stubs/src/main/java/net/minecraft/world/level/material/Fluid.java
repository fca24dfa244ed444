// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final String name;
    private final FluidState defaultState;

    public Fluid(String name, Supplier<BlockState> legacyBlock) {
        this.name = name;
        this.defaultState = new FluidState(this, legacyBlock);
    }

    public FluidState m_76145_() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
