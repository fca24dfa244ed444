/*
 * A one-facing block whose FACING is set at placement from the context direction turned by
 * m_122424_, and updated by the rotate and mirror hooks. Its shape is a union of nine boxes
 * modelled for north. When the class loads, buildShapes turns that union into east, south and west
 * copies by repeated quarter turns about the vertical axis. The shape methods look up the copy for
 * the current facing and fall back to the north shape.
 */
package com.dalbera.simplecoffins.content.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Lapide simples, virada para o jogador ao ser colocada.
 * Nao possui GUI, entidades ou eventos de morte.
 */
public class TombstoneBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Several boxes go past 16 on the second axis, up to 31.5, so the union rises above the
     * block's own cell; overlapping boxes are merged by the union.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83124_(
        Block.m_49796_(2.0, 0.0, 6.0, 14.0, 14.0, 10.0),
        Block.m_49796_(3.0, 14.0, 6.0, 13.0, 15.0, 10.0),
        Block.m_49796_(6.5, 14.5, 7.0, 9.5, 31.5, 9.0),
        Block.m_49796_(0.5, 22.5, 7.0, 15.5, 25.5, 9.0),
        Block.m_49796_(4.0, 18.0, 6.0, 12.0, 29.0, 10.0),
        Block.m_49796_(3.0, 20.0, 6.0, 13.0, 27.0, 10.0),
        Block.m_49796_(5.0, 18.0, 6.0, 11.0, 29.0, 10.0),
        Block.m_49796_(3.0, 21.0, 7.5, 5.0, 27.0, 8.5),
        Block.m_49796_(11.0, 21.0, 7.5, 13.0, 27.0, 8.5)
    );

    /**
     * This must stay below SHAPE_NORTH, because static fields are set in text order and
     * buildShapes would otherwise read SHAPE_NORTH while it is still null.
     */
    private static final Map<Direction, VoxelShape> SHAPES_BY_FACING = buildShapes();

    public TombstoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The map holds all four horizontal directions, so getOrDefault returns the north shape
        // only for a facing that has no key.
        return SHAPES_BY_FACING.getOrDefault(state.m_61143_(FACING), SHAPE_NORTH);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5940_(state, level, pos, context);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return SHAPES_BY_FACING.getOrDefault(state.m_61143_(FACING), SHAPE_NORTH);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING changes here; the matching shape follows automatically through the
        // SHAPES_BY_FACING lookup.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    /**
     * North is stored as is; east, south and west are one, two and three quarter turns of it, all
     * computed once and shared by every state.
     */
    private static Map<Direction, VoxelShape> buildShapes() {
        Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        shapes.put(Direction.NORTH, SHAPE_NORTH);
        shapes.put(Direction.EAST, rotateShapeY(SHAPE_NORTH, Direction.EAST));
        shapes.put(Direction.SOUTH, rotateShapeY(SHAPE_NORTH, Direction.SOUTH));
        shapes.put(Direction.WEST, rotateShapeY(SHAPE_NORTH, Direction.WEST));
        return shapes;
    }

    // Gira a forma em passos de 90 graus no eixo Y, a partir do norte.
    private static VoxelShape rotateShapeY(VoxelShape source, Direction direction) {
        // A one-element holder would not be enough, because the lambda cannot assign local
        // variables; slot 0 holds the shape so far and slot 1 the shape being built from
        // m_83040_().
        VoxelShape[] buffer = new VoxelShape[] { source, Shapes.m_83040_() };
        // Any direction other than the three named gives zero turns, so the source shape is
        // returned unchanged.
        int turns = switch (direction) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };

        for (int i = 0; i < turns; i++) {
            buffer[1] = Shapes.m_83040_();
            // Each box is turned by mapping x to 1 minus z and z to x, in block units from 0 to 1,
            // with y kept. For example, x 0.125..0.875 and z 0.375..0.625 become x 0.375..0.625
            // and z 0.125..0.875, so a base wide along x becomes wide along z.
            buffer[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
                double nMinX = 1.0D - maxZ;
                double nMinZ = minX;
                double nMaxX = 1.0D - minZ;
                double nMaxZ = maxX;
                // Slot 1 is rebuilt by folding each turned box in with the f_82695_ op, one box at
                // a time.
                buffer[1] = Shapes.m_83148_(buffer[1], Shapes.m_83048_(nMinX, minY, nMinZ, nMaxX, maxY, nMaxZ), BooleanOp.f_82695_);
            });
            // The result becomes the input of the next pass, so SOUTH applies the mapping twice
            // and WEST three times.
            buffer[0] = buffer[1];
        }

        return buffer[0];
    }
}
