/*
 * A four-way facing block with fixed outlines. Used on the server with an item that passes
 * isWaterBottle, it is removed and replaced by an entity of the type registered as
 * upgrade_aquatic:nautilus. The bottle is exchanged for an empty one unless the player's ability
 * flag is set. If no such entity type is registered, the use fails before anything is consumed or
 * removed.
 */
package com.dalbera.simplecoffins.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class ShellBlock extends Block {
    /**
     * getShapeForFacing still maps UP and DOWN to the north box, so every Direction has a shape.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    private static final ResourceLocation UPGRADE_AQUATIC_NAUTILUS = new ResourceLocation("upgrade_aquatic", "nautilus");

    private static final double SHAPE_MIN_Y = 0.0D;
    private static final double SHAPE_MAX_Y = 9.0D;

    /**
     * The four boxes are quarter-turn rotations about the block centre. For example, north x
     * 4..14, z 6..10 becomes east x 6..10, z 4..14, and south x 2..12. All are 9 units tall.
     */
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(4.0D, SHAPE_MIN_Y, 6.0D, 14.0D, SHAPE_MAX_Y, 10.0D);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(6.0D, SHAPE_MIN_Y, 4.0D, 10.0D, SHAPE_MAX_Y, 14.0D);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(2.0D, SHAPE_MIN_Y, 6.0D, 12.0D, SHAPE_MAX_Y, 10.0D);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(6.0D, SHAPE_MIN_Y, 2.0D, 10.0D, SHAPE_MAX_Y, 12.0D);

    public ShellBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing is the opposite of context.m_8125_().
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring reuses the rotation override, with the Rotation the mirror gives for the
        // current facing.
        return this.m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShapeForFacing(state.m_61143_(FACING));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision delegates to the outline method, so the two always match.
        return this.m_5940_(state, level, pos, context);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return getShapeForFacing(state.m_61143_(FACING));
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
        ItemStack held = player.m_21120_(hand);
        // Any other held item passes without effect.
        if (!isWaterBottle(held)) {
            return InteractionResult.PASS;
        }

        // The client returns SUCCESS without touching state; all changes happen on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // When nothing is registered under the fixed id, the result is FAIL, and the bottle and
        // the block are left untouched.
        EntityType<?> nautilusType = ForgeRegistries.ENTITY_TYPES.getValue(UPGRADE_AQUATIC_NAUTILUS);
        if (nautilusType == null) {
            return InteractionResult.FAIL;
        }

        // Unless f_35937_ is set, one bottle is taken. The empty bottle replaces an emptied stack,
        // otherwise goes to the inventory, or is passed to m_36176_ when that call returns false.
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
            ItemStack emptyBottle = new ItemStack(Items.f_42590_);
            if (held.m_41619_()) {
                player.m_21008_(hand, emptyBottle);
            } else if (!player.m_150109_().m_36054_(emptyBottle)) {
                player.m_36176_(emptyBottle, false);
            }
        }

        // The block is removed before the spawn, so the entity appears in the freed cell.
        level.m_7471_(pos, false);

        Entity nautilus = nautilusType.m_20615_(level);
        // If creation returns null, the block and bottle are still used up and the result is still
        // CONSUME.
        if (nautilus != null) {
            double spawnX = pos.m_123341_() + 0.5D;
            double spawnY = pos.m_123342_() + 0.5D;
            double spawnZ = pos.m_123343_() + 0.5D;
            // The position is the block centre, and the next argument is a random float scaled by
            // 360.
            nautilus.m_7678_(spawnX, spawnY, spawnZ, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            level.m_7967_(nautilus);
        }

        return InteractionResult.CONSUME;
    }

    private static boolean isWaterBottle(ItemStack stack) {
        return stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == Potions.f_43599_;
    }

    private static VoxelShape getShapeForFacing(Direction direction) {
        // The switch covers every Direction, so no default branch is needed.
        return switch (direction) {
            case EAST -> SHAPE_EAST;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case NORTH, UP, DOWN -> SHAPE_NORTH;
        };
    }
}
