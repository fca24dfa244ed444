/*
 * Defines a horizontally facing coffin block that a player digs out in three steps and then opens.
 * Each right-click raises the excavation level and plays a dig sound with dirt particles, while
 * the level is below MAX_EXCAVATION. Once fully dug, a right-click or left-click opens the lid and
 * drops items. After that, left-clicks go to the CoffinBlockEntity skeleton. The outline grows or
 * shrinks from three inputs: the open flag, the facing, and a shrinking excavation box. The coffin
 * outlines for each facing are built once from north-facing box tables by rotating them in quarter
 * turns.
 */
package com.dalbera.simplecoffins.content.block;

import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The block entity draws the coffin, because the render shape is ENTITYBLOCK_ANIMATED, so the
 * shapes here only decide outline and collision. Outline and collision extend past the 0..16 cell,
 * for example x from -3 to 19.
 */
public class CoffinBlock extends BaseEntityBlock {
    public static final int MAX_EXCAVATION = 3;
    /**
     * Runs 0..3; the level only goes up, by one per right-click, and the lid can open only at 3.
     */
    public static final IntegerProperty EXCAVATION = IntegerProperty.m_61631_("excavation", 0, MAX_EXCAVATION);
    public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Built once in north-facing form with depth 12, that is 12 of 16 pixels tall; the open form
     * removes a two-pixel-walled interior from the same outline.
     */
    public static final VoxelShape COFFIN_CLOSED_SHAPE = makeCoffinSolid(12);
    public static final VoxelShape COFFIN_OPEN_SHAPE = makeCoffinHollow(12, 2);

    private static final Map<Direction, VoxelShape> CLOSED_SHAPES_BY_FACING =
        buildShapes(COFFIN_CLOSED_SHAPE);

    private static final Map<Direction, VoxelShape> OPEN_SHAPES_BY_FACING =
        buildShapes(COFFIN_OPEN_SHAPE);

    public CoffinBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // A new coffin starts facing north, undug and closed, which makes its outline the
        // full-height excavation box joined with the closed coffin.
        this.m_49959_(this.f_49792_.m_61090_()
        .m_61124_(FACING, Direction.NORTH).m_61124_(EXCAVATION, 0)
        .m_61124_(OPEN, false));
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public float m_7749_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return 1.0f;
    }
    
    @Override
    public boolean m_7420_(BlockState pstate, BlockGetter getter, BlockPos pos) {
        return true;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Picks the rotated coffin outline for the facing and open flag. While the coffin is not
        // fully dug, the result is that outline joined with the excavation box.
        Direction facing = state.m_61143_(FACING);

        boolean open = state.m_61143_(OPEN);
        VoxelShape coffinShape = open
            ? OPEN_SHAPES_BY_FACING.getOrDefault(facing, COFFIN_OPEN_SHAPE)
            : CLOSED_SHAPES_BY_FACING.getOrDefault(facing, COFFIN_CLOSED_SHAPE);

        VoxelShape excavationShape = getExcavationShape(state);
        // At excavation 3 the excavation shape is empty, so only the coffin outline remains.
        return excavationShape.m_83281_() ? coffinShape : Shapes.m_83110_(coffinShape, excavationShape);
    }
    
    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Collision uses the same shape, so the mound of earth blocks movement until it is dug
        // away.
        return this.m_5940_(pState, pLevel, pPos, pContext);
    }
    
    @Override
    public VoxelShape m_6079_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // Asks for the same shape with an empty collision context, so it also follows the facing,
        // lid and excavation state.
        return this.m_5940_(pState, pLevel, pPos, CollisionContext.m_82749_());
    }
    

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Placement is refused (null) when any fluid is at the position. Otherwise the coffin
        // faces opposite the placer's horizontal direction.
        FluidState fluidstate = pContext.m_43725_().m_6425_(pContext.m_8083_());
        if (fluidstate.m_76152_() == Fluids.f_76191_) return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
        else return null;
    }
    
    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }
    
    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // The mirror is turned into the rotation it implies for the current facing, then applied
        // to the whole state.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, EXCAVATION, OPEN);
    }
    
    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        ItemStack heldItem = pPlayer.m_21120_(pHand);
        // Digging takes priority: the lid branch below runs only once excavation is maxed. For
        // example, levels 0, 1 and 2 each take one click, and the fourth click opens the lid.
        boolean canDig = pState.m_61143_(EXCAVATION) < MAX_EXCAVATION;

        if (canDig) {
            // State changes, sounds and particles happen only on the server. The client just
            // returns the sided success result so the hand swings.
            if (!pLevel.f_46443_) {
                int newExcavation = pState.m_61143_(EXCAVATION) + 1;
                BlockState updatedState = pState.m_61124_(EXCAVATION, newExcavation);
                // Flag 3 notifies neighbours and sends the new state to clients, which matters
                // because the outline depends on EXCAVATION.
                pLevel.m_7731_(pPos, updatedState, 3);

                pLevel.m_5594_(
                    null,
                    pPos,
                    SoundEvents.f_11993_,
                    SoundSource.BLOCKS,
                    1.0f,
                    0.9f + pLevel.f_46441_.m_188501_() * 0.2f
                );

                if (pLevel instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                        pPos.m_123341_() + 0.5,
                        pPos.m_123342_() + 0.6,
                        pPos.m_123343_() + 0.5,
                        16,
                        0.25,
                        0.2,
                        0.25,
                        0.02
                    );
                }

                // Any item or an empty hand digs, but only a shovel loses one point of durability,
                // and only for players without instant-build ability.
                if (heldItem.m_41720_() instanceof ShovelItem && !pPlayer.m_150110_().f_35937_) {
                    heldItem.m_41622_(1, pPlayer, e -> e.m_21190_(pHand));
                }
            }
            return InteractionResult.m_19078_(pLevel.f_46443_);
        }

        if (canOpenLid(pState)) {
            if (!pLevel.f_46443_) {
                openLid(pLevel, pPos, pState, pPlayer, heldItem, pHand);
            }
            return InteractionResult.m_19078_(pLevel.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        // Left-clicks act only on the server.
        if (!(level instanceof ServerLevel)) return;

        if (canOpenLid(state)) {
            // A left-click on a dug, closed coffin opens the lid with the main-hand item, so an
            // axe there is damaged the same way as on right-click.
            openLid(level, pos, state, player, player.m_21205_(), InteractionHand.MAIN_HAND);
            return;
        }

        if (!state.m_61143_(OPEN)) return;

        BlockEntity blockEntity = level.m_7702_(pos);

        // Hitting the skeleton requires an open lid, a CoffinBlockEntity at the position and a
        // skeleton present.
        if (blockEntity instanceof CoffinBlockEntity coffinBlockEntity && coffinBlockEntity.hasSkeleton()) {
            coffinBlockEntity.hitSkeleton(player, state);
        }
    }

    private static boolean canOpenLid(BlockState state) {
        // True only at full excavation with the lid still closed, so the lid drop and sound happen
        // once.
        return state.m_61143_(EXCAVATION) == MAX_EXCAVATION && !state.m_61143_(OPEN);
    }

    private static void openLid(Level level, BlockPos pos, BlockState state, Player player, ItemStack heldItem, InteractionHand hand) {
        BlockState updatedState = state.m_61124_(OPEN, true);
        level.m_7731_(pos, updatedState, 3);

        // Drops one stack of four of a fixed item at the position each time the lid opens.
        Block.m_49840_(level, pos, new ItemStack(Items.f_42700_, 4));

        level.m_5594_(
            null,
            pos,
            SoundEvents.f_12630_,
            SoundSource.BLOCKS,
            1.0f,
            0.95f + level.f_46441_.m_188501_() * 0.15f
        );

        // Same durability rule as the shovel, but for axes; other held items open the lid without
        // wear.
        if (heldItem.m_41720_() instanceof AxeItem && !player.m_150110_().f_35937_) {
            heldItem.m_41622_(1, player, e -> e.m_21190_(hand));
        }
    }
    
    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // The block entity is removed only when the block itself is replaced, not when just its
        // state changes (digging, opening). Otherwise the skeleton data would be lost on every
        // click.
        if (!pState.m_60713_(pNewState.m_60734_())) pLevel.m_46747_(pPos);
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }
    

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new CoffinBlockEntity(pPos, pState);
    }
    
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // No ticker is returned, so the block entity is never ticked.
        return null;
    }

    private static VoxelShape makeCoffinSolid(double depth) {
        return orBoxes(outerBoxes(depth));
    }

    private static VoxelShape makeCoffinHollow(double depth, double thickness) {
        VoxelShape outer = orBoxes(outerBoxes(depth));
        VoxelShape inner = orBoxes(innerBoxes(depth, thickness));
        // Keeps only the outer volume not covered by the inner boxes. With depth 12 and thickness
        // 2, that leaves a 2-pixel floor and walls around a cavity open at the top.
        return Shapes.m_83113_(outer, inner, BooleanOp.f_82685_);
    }

    private static double[][] outerBoxes(double depth) {
        // The last eight boxes start at this height. With depth 12 it is min(7, 12) = 7, so those
        // pieces fill only y 7..12.
        final double hBeam = Math.min(7, depth);

        return new double[][] {
            {-3, 0, 6, 19, depth, 24},
            {-2, 0, 3, 18, depth, 6},
            {-1, 0, 0, 17, depth, 3},
            {0, 0, 24, 16, depth, 29},
            {2, 0, 29, 14, depth, 31},
            {2, 0, -3, 14, depth, 0},
            {3, 0, -5, 13, depth, -3},

            {2, hBeam, 1, 4, depth, 3},
            {3, hBeam, -1, 5, depth, 1},
            {4, hBeam, -3, 6, depth, -1},
            {5, hBeam, -5, 7, depth, -3},
            {12, hBeam, 1, 14, depth, 3},
            {11, hBeam, -1, 13, depth, 1},
            {10, hBeam, -3, 12, depth, -1},
            {9, hBeam, -5, 11, depth, -3},
        };
    }

    private static double[][] innerBoxes(double depth, double thickness) {
        // The cavity floor is at least 2 pixels high. Thickness 2 gives a floor at y 2 and a
        // widest inner span of x 1..15 (-1+2 to 17-2).
        final double hMin = Math.max(2, thickness);

        return new double[][] {
            {-1 + thickness, hMin, 8, 17 - thickness, depth, 23},
            {0 + thickness, hMin, 5, 16 - thickness, depth, 8},
            {1, hMin, 2, 15, depth, 5},
            {1, hMin, 23, 15, depth, 28},
            {2, hMin, -2, 14, depth, 2},
        };
    }

    /**
     * Each row is minX, minY, minZ, maxX, maxY, maxZ in pixels (16 per block). Rows are joined in
     * order, and the result is optimized once at the end.
     */
    private static VoxelShape orBoxes(double[][] boxes) {
        VoxelShape shape = Shapes.m_83040_();

        for (double[] b : boxes) {
           shape = Shapes.m_83110_(
                shape,
                Block.m_49796_(b[0], b[1], b[2], b[3], b[4], b[5])
            );
        }

        return shape.m_83296_();
    }

    private static VoxelShape getExcavationShape(BlockState state) {
        int excavation = state.m_61143_(EXCAVATION);
        if (excavation >= MAX_EXCAVATION) return Shapes.m_83040_();

        // The box height shrinks by a third per level: excavation 0 gives 16 pixels, 1 gives about
        // 10.67, 2 about 5.33, and 3 returns early with an empty shape.
        double stageHeight = (MAX_EXCAVATION - excavation) / (double) MAX_EXCAVATION;

        // Spans x -16..32 and z -16..48, which is off-centre along z, so it must be rotated with
        // the facing like the coffin.
        VoxelShape northShape = Block.m_49796_(-16, 0, -16, 32, stageHeight * 16, 48);
        return rotateShapeY(northShape, state.m_61143_(FACING));
    }

    /**
     * Facings are mapped to their own shapes, so lookups never rotate at runtime. Only the four
     * horizontal directions are stored, and the callers fall back to the north shape for anything
     * else.
     */
    private static Map<Direction, VoxelShape> buildShapes(VoxelShape northShape) {
        Map<Direction, VoxelShape> map = new EnumMap<>(Direction.class);
        map.put(Direction.NORTH, northShape);
        map.put(Direction.EAST, rotateShapeY(northShape, Direction.EAST));
        map.put(Direction.SOUTH, rotateShapeY(northShape, Direction.SOUTH));
        map.put(Direction.WEST, rotateShapeY(northShape, Direction.WEST));
        return map;
    }

    private static VoxelShape rotateShapeY(VoxelShape source, Direction direction) {
        // A two-slot array lets the box callback replace the accumulating shape, which a captured
        // local variable could not do. Slot 0 is the current shape and slot 1 is the one being
        // built.
        VoxelShape[] rotated = { source, Shapes.m_83040_() };
        // Turns are counted clockwise from north. Down, up and north need 0 turns and return the
        // source optimized.
        int quarterTurns = switch (direction) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };

        for (int i = 0; i < quarterTurns; i++) {
            // Reset before each turn so boxes from the previous turn are not carried over.
            rotated[1] = Shapes.m_83040_();

            rotated[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
                // A quarter turn about the block centre in unit coordinates (0..1). For example, a
                // box at x 0..0.25, z 0..0.5 becomes x 0.5..1, z 0..0.25. Heights are kept.
                double nMinX = 1.0 - maxZ;
                double nMinZ = minX;
                double nMaxX = 1.0 - minZ;
                double nMaxZ = maxX;

                rotated[1] = Shapes.m_83148_(
                    rotated[1],
                    Shapes.m_83048_(nMinX, minY, nMinZ, nMaxX, maxY, nMaxZ),
                    BooleanOp.f_82695_
                );
            });

            rotated[0] = rotated[1];
        }

        return rotated[0].m_83296_();
    }
}
