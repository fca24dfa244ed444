/*
 * Defines a block whose state holds a cracked flag and a shell type from 0 to 2, and whose shapes
 * follow the flag: the full shape while intact and the half box once cracked. The first
 * server-side break by a non-creative player does not remove the block. It rewrites the state to
 * cracked with shell type 2, sends the break effect and returns false, so only a later break runs
 * the normal removal.
 */
package com.dalbera.simplecoffins.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StoneWithShellBlock extends Block {
    public static final BooleanProperty CRACKED = BooleanProperty.m_61465_("cracked");
    /**
     * Only 0, the constructor default, and 2, set on the first crack, are written by this class.
     */
    public static final IntegerProperty SHELL_TYPE = IntegerProperty.m_61631_("shell_type", 0, 2);

    // --- COLISÃO: BLOCO INTEIRO OU METADE QUANDO RACHADO ---
    private static final VoxelShape FULL_SHAPE = Shapes.m_83144_();
    /**
     * The first axis stops at 8 while the other two span 0 to 16, so the cracked block fills half
     * of the space FULL_SHAPE covers.
     */
    private static final VoxelShape CRACKED_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 8.0, 16.0, 16.0);

    public StoneWithShellBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Both properties set here must be the ones added in m_7926_, because the default state is
        // taken from that state definition.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(CRACKED, false).m_61124_(SHELL_TYPE, 0));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_61143_(CRACKED) ? CRACKED_SHAPE : FULL_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Delegating keeps this shape equal to m_5940_, so both follow the cracked flag from a
        // single place.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_61143_(CRACKED) ? CRACKED_SHAPE : FULL_SHAPE;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(CRACKED, SHELL_TYPE);
    }

    // --- LÓGICA DE DESTRUIÇÃO E QUEBRA ---
    // Na primeira quebra (fora do modo criativo) o bloco não some:
    // ele vira a metade rachada e solta a partícula de quebra.
    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean canHarvest, FluidState fluid) {
        // The crack step is skipped when f_46443_ is set or when the player's f_35937_ flag is
        // set, which is the creative case named in the comment above.
        if (!level.f_46443_ && !player.m_150110_().f_35937_) {
            if (!state.m_61143_(CRACKED)) {
                level.m_7731_(pos, state.m_61124_(CRACKED, true).m_61124_(SHELL_TYPE, 2), 3);
                
                // Nuvem de poeira (Particle Block Event)
                level.m_46796_(2001, pos, Block.m_49956_(state));
                
                // Retorna falso: o bloco permanece, agora como a metade rachada.
                return false;
            }
        }
        // Reached when the block is already cracked, or on the paths skipped above, so a cracked
        // block goes through the normal removal on its next break.
        return super.onDestroyedByPlayer(state, level, pos, player, canHarvest, fluid);
    }


}
