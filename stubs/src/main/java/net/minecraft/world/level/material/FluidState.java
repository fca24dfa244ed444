// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final Supplier<BlockState> legacyBlock;

    FluidState(Fluid type, Supplier<BlockState> legacyBlock) {
        this.type = type;
        this.legacyBlock = legacyBlock;
    }

    public Fluid m_76152_() {
        return type;
    }

    public BlockState m_76188_() {
        return legacyBlock.get();
    }
}
