/*
 * A block with a growth stage from 0 to MAX_STAGE and a facing. It moves up one stage per growth
 * tick, each TICKS_PER_STAGE ticks apart, until it reaches MAX_STAGE. Only at MAX_STAGE does it
 * react. applyBrushSwipe counts swipes in the static BRUSH_SWIPES map, and on the third swipe
 * drops a random reward plus a second stack. Use with the larva bucket item drops a random reward
 * instead. Both excavation paths end in restartFossilGrowth, which sets the stage back to 0 and
 * requests growth again. The three shape queries share one table of per-stage shapes: north-facing
 * boxes rotated for each Direction.
 */
package com.dalbera.simplecoffins.content.block;

import com.dalbera.simplecoffins.registry.SCItems;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FossilBonesBlock extends Block {
    /**
     * Growth stops at this stage, and only this stage reacts to swipes or to the larva bucket
     * item.
     */
    public static final int MAX_STAGE = 3;
    /**
     * If each step fires on time, a block placed at stage 0 reaches MAX_STAGE after 3 * 1200 =
     * 3600 ticks.
     */
    public static final int TICKS_PER_STAGE = 1200;
    /**
     * Swipes 1 and 2 take the effects-only branch of applyBrushSwipe, and swipe 3 triggers
     * handleBrushExcavation.
     */
    private static final int BRUSH_SWIPES_REQUIRED = 3;

    /**
     * Stage values 0..MAX_STAGE index STAGE_SHAPES_NORTH and each per-facing array, so those
     * arrays need MAX_STAGE + 1 entries.
     */
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, MAX_STAGE);
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    /**
     * Three boxes stacked against the z = 16 side, with coordinates in 0..16, narrowing from full
     * width to x 3..13 as they reach toward z 10.
     */
    private static final VoxelShape MIDDLE_STAGE_SHAPE_NORTH = Shapes.m_83124_(
        Block.m_49796_(0.0D, 0.0D, 13.0D, 16.0D, 16.0D, 16.0D),
        Block.m_49796_(1.0D, 0.0D, 11.0D, 15.0D, 16.0D, 13.0D),
        Block.m_49796_(3.0D, 0.0D, 10.0D, 13.0D, 16.0D, 11.0D)
    ).m_83296_();
    /**
     * Four boxes that step in from x 2..14 at z 12..16 to x 5..11 at z 7..8, so this shape reaches
     * further from the z = 16 side than the middle stage does.
     */
    private static final VoxelShape LARGE_STAGE_SHAPE_NORTH = Shapes.m_83124_(
        Block.m_49796_(2.0D, 0.0D, 12.0D, 14.0D, 16.0D, 16.0D),
        Block.m_49796_(3.0D, 0.0D, 10.0D, 13.0D, 16.0D, 12.0D),
        Block.m_49796_(4.0D, 0.0D, 8.0D, 12.0D, 16.0D, 10.0D),
        Block.m_49796_(5.0D, 0.0D, 7.0D, 11.0D, 16.0D, 8.0D)
    ).m_83296_();
    /**
     * Indexed by stage: stage 0 uses Shapes.m_83040_(), stage 1 a thin plate at z 14..16, then the
     * middle and large shapes.
     */
    private static final VoxelShape[] STAGE_SHAPES_NORTH = new VoxelShape[]{
        Shapes.m_83040_(),
        Block.m_49796_(1.0D, 1.0D, 14.0D, 15.0D, 14.0D, 16.0D),
        MIDDLE_STAGE_SHAPE_NORTH,
        LARGE_STAGE_SHAPE_NORTH
    };
    /**
     * Must be declared after STAGE_SHAPES_NORTH, because buildShapes reads that array during
     * static initialization.
     */
    private static final Map<Direction, VoxelShape[]> SHAPES_BY_FACING = buildShapes();
    // Brush swipe counts per dimension and block position.
    private static final Map<String, Integer> BRUSH_SWIPES = new ConcurrentHashMap<>();

    public FossilBonesBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Stage 0 and NORTH are only defaults; placement replaces the facing.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(STAGE, 0)
            .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing comes from the placement context, and canSurvive-style checks below look for
        // support on the side opposite it.
        return this.m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // A stage-0 block can always be replaced by placement; later stages defer to the parent's
        // rule.
        return state.m_61143_(STAGE) == 0 || super.m_6864_(state, context);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAGE, FACING);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Support must be exactly Blocks.f_50453_, found one step opposite FACING. The same
        // block's state is used for the swipe particles.
        Direction soilDirection = state.m_61143_(FACING).m_122424_();
        BlockState soilState = level.m_8055_(pos.m_121945_(soilDirection));
        return soilState.m_60713_(Blocks.f_50453_);
    }

    @Override
    public BlockState m_7417_(
        BlockState state,
        Direction direction,
        BlockState neighborState,
        LevelAccessor level,
        BlockPos pos,
        BlockPos neighborPos
    ) {
        // Without support, the stale swipe count is dropped and the default state of
        // Blocks.f_50016_ is returned in place of this block.
        if (!state.m_60710_(level, pos)) {
            clearBrushSwipes(level, pos);
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // Each placement at pos starts with no swipe count, so a count left there by an earlier
        // block cannot carry over.
        clearBrushSwipes(level, pos);

        // Growth is requested only when the previous block differed. A state change of this same
        // block, such as a stage step, does not request it, because the tick handler and
        // restartFossilGrowth do so themselves.
        if (!oldState.m_60713_(state.m_60734_()) && state.m_61143_(STAGE) < MAX_STAGE) {
            level.m_186460_(pos, this, TICKS_PER_STAGE);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // An unsupported block is removed on tick instead of growing.
        if (!state.m_60710_(level, pos)) {
            clearBrushSwipes(level, pos);
            level.m_7471_(pos, false);
            return;
        }

        int currentStage = state.m_61143_(STAGE);
        // Trace: stage 1 becomes 2, and since 2 < 3 another tick is requested. Stage 2 becomes 3
        // and no tick follows, so growth stops at MAX_STAGE.
        if (currentStage < MAX_STAGE) {
            BlockState grownState = state.m_61124_(STAGE, currentStage + 1);
            level.m_7731_(pos, grownState, 3);

            if (currentStage + 1 < MAX_STAGE) {
                level.m_186460_(pos, this, TICKS_PER_STAGE);
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // All three shape queries ignore level, pos and context and return the cached per-stage
        // shape.
        return getShapeForState(state);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShapeForState(state);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return getShapeForState(state);
    }

    @Override
    public InteractionResult m_6227_(
        BlockState state,
        Level level,
        BlockPos pos,
        Player player,
        InteractionHand hand,
        BlockHitResult hit
    ) {
        // Below MAX_STAGE, use does nothing except drop any swipe count stored for this position.
        if (state.m_61143_(STAGE) < MAX_STAGE) {
            clearBrushSwipes(level, pos);
            return InteractionResult.PASS;
        }

        ItemStack held = player.m_21120_(hand);
        // Holding the swipe item only starts using it here. The swipes are counted in
        // applyBrushSwipe.
        if (held.m_150930_(Items.f_271356_)) {
            player.m_6672_(hand);
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (held.m_150930_(SCItems.LARVA_BUCKET_ITEM.get())) {
            // The client returns SUCCESS with no changes. Only the server branch casts to
            // ServerLevel and excavates.
            if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            }

            handleLarvaExcavation((ServerLevel) level, pos, state, player, hand, held);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    /**
     * Re-checks the stage and the held item itself, so it returns without effect on a growing
     * block or with any other item.
     */
    public static void applyBrushSwipe(
        ServerLevel level,
        BlockPos pos,
        BlockState state,
        Player player,
        InteractionHand hand,
        ItemStack brush
    ) {
        if (state.m_61143_(STAGE) < MAX_STAGE || !brush.m_150930_(Items.f_271356_)) {
            return;
        }

        // Trace per dimension and position: swipes 1 and 2 return 1 and 2 and take the effects
        // branch, and swipe 3 returns 3 and excavates.
        int brushSwipes = incrementBrushSwipes(level, pos);
        if (brushSwipes < BRUSH_SWIPES_REQUIRED) {
            // The held item is damaged only when the player's ability flag f_35937_ is false.
            if (!player.m_150110_().f_35937_) {
                brush.m_41622_(1, player, user -> user.m_21190_(hand));
            }

            level.m_8767_(new BlockParticleOption(
                    ParticleTypes.f_123794_,
                    Blocks.f_50453_.m_49966_()),
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 0.5D,
                pos.m_123343_() + 0.5D,
                8,
                0.2D,
                0.2D,
                0.2D,
                0.02D
            );
            level.m_5594_(null, pos, SoundEvents.f_271174_, SoundSource.BLOCKS, 0.9F, 1.0F);
            return;
        }

        // Cleared before excavating, so the first swipe after regrowth counts from 1 again.
        clearBrushSwipes(level, pos);
        handleBrushExcavation(level, pos, state, player, hand, brush);
        player.m_5810_();
    }

    private static VoxelShape getShapeForState(BlockState state) {
        int stage = state.m_61143_(STAGE);
        Direction facing = state.m_61143_(FACING);
        // Stage is clamped to 0..MAX_STAGE, and a facing missing from the map falls back to the
        // north shapes, so indexing stays in bounds.
        VoxelShape[] stageShapes = SHAPES_BY_FACING.getOrDefault(facing, STAGE_SHAPES_NORTH);
        return stageShapes[Math.max(0, Math.min(MAX_STAGE, stage))];
    }

    private static void handleBrushExcavation(
        ServerLevel level,
        BlockPos pos,
        BlockState state,
        Player player,
        InteractionHand hand,
        ItemStack brush
    ) {
        RandomSource random = level.f_46441_;
        // Five equally likely branches. Branch 2 splits again on a random boolean, so each of its
        // two items has a 1 in 10 chance.
        ItemStack reward = switch (random.m_188503_(5)) {
            case 0 -> new ItemStack(Items.f_42578_);
            case 1 -> new ItemStack(Items.f_42398_);
            case 2 -> new ItemStack(random.m_188499_() ? Items.f_41953_ : Items.f_41952_);
            case 3 -> new ItemStack(Items.f_42587_);
            default -> new ItemStack(Items.f_42484_);
        };

        // The reward and the bonemeal stack are both passed to Block.m_49840_ at pos, so each
        // brush excavation yields two drops.
        Block.m_49840_(level, pos, reward);

        ItemStack bonemeal = new ItemStack(Items.f_42499_);
        Block.m_49840_(level, pos, bonemeal);

        level.m_8767_(new BlockParticleOption(
                ParticleTypes.f_123794_,
                Blocks.f_50453_.m_49966_()),
            pos.m_123341_() + 0.5D,
            pos.m_123342_() + 0.5D,
            pos.m_123343_() + 0.5D,
            20,
            0.25D,
            0.25D,
            0.25D,
            0.03D
        );
        level.m_5594_(null, pos, SoundEvents.f_271452_, SoundSource.BLOCKS, 1.0F, 1.0F);

        if (!player.m_150110_().f_35937_) {
            brush.m_41622_(1, player, user -> user.m_21190_(hand));
        }

        // The reset comes last, after the drops and effects that only need pos.
        restartFossilGrowth(level, pos, state);
    }

    private static void handleLarvaExcavation(
        ServerLevel level,
        BlockPos pos,
        BlockState state,
        Player player,
        InteractionHand hand,
        ItemStack larvaBucket
    ) {
        RandomSource random = level.f_46441_;
        // Five equally likely rewards, none depending on the player or the block state.
        ItemStack reward = switch (random.m_188503_(5)) {
            case 0 -> new ItemStack(Items.f_41837_);
            case 1 -> new ItemStack(Items.f_42023_);
            case 2 -> new ItemStack(Items.f_42413_);
            case 3 -> new ItemStack(Items.f_42578_);
            default -> new ItemStack(Items.f_41870_);
        };

        // Unless f_35937_ is set, one bucket is taken. The empty bucket replaces an emptied stack,
        // otherwise goes to the inventory, or is passed to m_36176_ when that call returns false.
        if (!player.m_150110_().f_35937_) {
            larvaBucket.m_41774_(1);
            ItemStack emptyBucket = new ItemStack(Items.f_42446_);
            if (larvaBucket.m_41619_()) {
                player.m_21008_(hand, emptyBucket);
            } else if (!player.m_150109_().m_36054_(emptyBucket)) {
                player.m_36176_(emptyBucket, false);
            }
        }

        level.m_8767_(
            ParticleTypes.f_123769_,
            pos.m_123341_() + 0.5D,
            pos.m_123342_() + 0.6D,
            pos.m_123343_() + 0.5D,
            32,
            0.25D,
            0.2D,
            0.25D,
            0.12D
        );
        level.m_8767_(
            ParticleTypes.f_123796_,
            pos.m_123341_() + 0.5D,
            pos.m_123342_() + 0.6D,
            pos.m_123343_() + 0.5D,
            10,
            0.18D,
            0.12D,
            0.18D,
            0.01D
        );
        level.m_5594_(null, pos, SoundEvents.f_215692_, SoundSource.BLOCKS, 0.9F, 1.0F);

        Block.m_49840_(level, pos, reward.m_41777_());
        restartFossilGrowth(level, pos, state);
    }

    /**
     * Shared reset for both excavation paths: stage 0 with the facing kept. If that state is
     * unsupported the block is removed. Otherwise a tick is requested explicitly, since the
     * placement handler skips scheduling when the same block stays.
     */
    private static void restartFossilGrowth(ServerLevel level, BlockPos pos, BlockState previousState) {
        clearBrushSwipes(level, pos);
        BlockState resetState = previousState.m_61124_(STAGE, 0);
        if (!resetState.m_60710_(level, pos)) {
            level.m_7471_(pos, false);
            return;
        }

        level.m_7731_(pos, resetState, 3);
        level.m_186460_(pos, resetState.m_60734_(), TICKS_PER_STAGE);
    }

    private static Map<Direction, VoxelShape[]> buildShapes() {
        // One array per Direction, each as long as STAGE_SHAPES_NORTH. NORTH keeps the original
        // shape objects.
        Map<Direction, VoxelShape[]> shapes = new EnumMap<>(Direction.class);
        for (Direction direction : Direction.values()) {
            VoxelShape[] directionalShapes = new VoxelShape[STAGE_SHAPES_NORTH.length];
            for (int i = 0; i < STAGE_SHAPES_NORTH.length; i++) {
                directionalShapes[i] = rotateShape(STAGE_SHAPES_NORTH[i], direction);
            }
            shapes.put(direction, directionalShapes);
        }
        return shapes;
    }

    private static int incrementBrushSwipes(Level level, BlockPos pos) {
        String key = brushKey(level, pos);
        // A position with no entry stores and returns 1.
        int next = BRUSH_SWIPES.getOrDefault(key, 0) + 1;
        BRUSH_SWIPES.put(key, next);
        return next;
    }

    private static void clearBrushSwipes(LevelAccessor level, BlockPos pos) {
        BRUSH_SWIPES.remove(brushKey(level, pos));
    }

    private static String brushKey(LevelAccessor level, BlockPos pos) {
        // The key is the dimension text from m_46472_().m_135782_(), a '|', then pos.m_121878_().
        // A LevelAccessor that is not a Level gets only the packed position, with no dimension
        // part.
        if (level instanceof Level vanillaLevel) {
            return vanillaLevel.m_46472_().m_135782_().toString() + "|" + pos.m_121878_();
        }
        return Long.toString(pos.m_121878_());
    }

    private static VoxelShape rotateShape(VoxelShape source, Direction direction) {
        // Horizontal facings turn about Y by 0 to 3 quarter turns. UP and DOWN turn about X by 1
        // and 3 quarter turns, so the z = 16 slab moves to the bottom or the top, where their
        // support lies.
        return switch (direction) {
            case NORTH -> source;
            case EAST -> rotateShapeY(source, 1);
            case SOUTH -> rotateShapeY(source, 2);
            case WEST -> rotateShapeY(source, 3);
            case UP -> rotateShapeX(source, 1);
            case DOWN -> rotateShapeX(source, 3);
        };
    }

    // Rotates the shape around the Y axis in quarter turns.
    private static VoxelShape rotateShapeY(VoxelShape source, int quarterTurns) {
        // Each pass maps every box's (x, z) to (1 - z, x) in 0..1 units. For example, a slab at z
        // 0.8125..1 becomes x 0..0.1875, so an EAST shape hugs the west side where its support is.
        int turns = Math.floorMod(quarterTurns, 4);
        if (turns == 0) {
            return source;
        }

        // The two-slot array lets the lambda replace the accumulating shape, which a captured
        // local could not. Slot 0 is each pass's input and slot 1 its output.
        VoxelShape[] rotated = new VoxelShape[]{source, Shapes.m_83040_()};
        for (int i = 0; i < turns; i++) {
            // The output is reset each pass so boxes from the previous turn are not kept.
            rotated[1] = Shapes.m_83040_();
            rotated[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
                double newMinX = 1.0D - maxZ;
                double newMinZ = minX;
                double newMaxX = 1.0D - minZ;
                double newMaxZ = maxX;
                // Each rotated box is added to the output with BooleanOp.f_82695_.
                rotated[1] = Shapes.m_83148_(
                    rotated[1],
                    Shapes.m_83048_(newMinX, minY, newMinZ, newMaxX, maxY, newMaxZ),
                    BooleanOp.f_82695_
                );
            });
            rotated[0] = rotated[1];
        }
        return rotated[0].m_83296_();
    }

    // Rotates the shape around the X axis in quarter turns.
    private static VoxelShape rotateShapeX(VoxelShape source, int quarterTurns) {
        // Each pass maps (y, z) to (1 - z, y). For example, z 0.8125..1 becomes y 0..0.1875, so
        // UP, after one turn, puts the slab on the bottom.
        int turns = Math.floorMod(quarterTurns, 4);
        if (turns == 0) {
            return source;
        }

        VoxelShape[] rotated = new VoxelShape[]{source, Shapes.m_83040_()};
        for (int i = 0; i < turns; i++) {
            rotated[1] = Shapes.m_83040_();
            rotated[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
                double newMinY = 1.0D - maxZ;
                double newMinZ = minY;
                double newMaxY = 1.0D - minZ;
                double newMaxZ = maxY;
                rotated[1] = Shapes.m_83148_(
                    rotated[1],
                    Shapes.m_83048_(minX, newMinY, newMinZ, maxX, newMaxY, newMaxZ),
                    BooleanOp.f_82695_
                );
            });
            rotated[0] = rotated[1];
        }
        return rotated[0].m_83296_();
    }
}
