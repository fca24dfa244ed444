// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /**
     * Asks the block for its placement state (null refuses), sets it, then posts EntityPlaceEvent:
     * a cancelled event puts the old block back.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext useContext) {
        BlockPlaceContext context = new BlockPlaceContext(useContext);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!context.m_7059_()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_5573_(context);
        if (state == null || !state.m_60710_(level, pos)) {
            return InteractionResult.FAIL;
        }
        BlockState old = level.m_8055_(pos);
        level.m_7731_(pos, state, 11);
        Player player = context.m_43723_();
        if (!level.f_46443_ && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, old, 11);
            return InteractionResult.FAIL;
        }
        if (player == null || !player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        // The game also plays the block's place sound and runs its setPlacedBy hook before this;
        // this class does neither.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
