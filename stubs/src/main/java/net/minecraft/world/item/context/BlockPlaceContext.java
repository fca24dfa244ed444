// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context);
        BlockPos clicked = super.m_8083_();
        this.replaceClicked = m_43725_().m_8055_(clicked).m_60629_(this);
        this.relativePos = replaceClicked ? clicked : clicked.m_121945_(m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return relativePos;
    }

    public boolean m_7059_() {
        return replaceClicked || m_43725_().m_8055_(relativePos).m_60629_(this);
    }
}
