/*
 * Forge event handlers for coffins and fossil bones. An open coffin holding a skeleton cannot be
 * mined. Right-clicks near a coffin that is not fully excavated are forwarded to that coffin, and
 * a larva bucket used on fully grown fossil bones is passed to the bones' own use handling.
 * Holding a specific vanilla item in use on grown bones applies brush swipes every tenth tick.
 * Each place or break event rebuilds fossil bones around nearby pillar blocks, so the attached
 * fossils follow the pillar's axis and share one stage.
 */
package com.dalbera.simplecoffins.event;

import com.dalbera.simplecoffins.content.block.CoffinBlock;
import com.dalbera.simplecoffins.content.block.FossilBonesBlock;
import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;
import com.dalbera.simplecoffins.content.entity.LarvaEntity;
import com.dalbera.simplecoffins.registry.SCBlocks;
import com.dalbera.simplecoffins.registry.SCEntityTypes;
import com.dalbera.simplecoffins.registry.SCItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "simplecoffins")
public final class ForgeEvents {
    private ForgeEvents() {}

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Some break-speed queries carry no position; without one the block entity cannot be
        // looked up.
        if (event.getPosition().isEmpty()) {
            return;
        }

        BlockPos pos = event.getPosition().get();
        BlockState state = event.getState();
        if (!(state.m_60734_() instanceof CoffinBlock) || !state.m_61143_(CoffinBlock.OPEN)) {
            return;
        }

        BlockEntity blockEntity = event.getEntity().m_9236_().m_7702_(pos);
        if (blockEntity instanceof CoffinBlockEntity coffinBlockEntity && coffinBlockEntity.hasSkeleton()) {
            // A speed of 0 stops mining progress, so the coffin stays until the skeleton is gone.
            event.setNewSpeed(0.0F);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Runs only on the server, so forwarded interactions and block changes happen once.
        if (level.f_46443_) {
            return;
        }

        BlockPos clickedPos = event.getPos();
        BlockState clickedState = level.m_8055_(clickedPos);
        // The bones must have reached MAX_STAGE and the held stack must be the larva bucket; below
        // that stage the click falls through to the coffin checks.
        if (clickedState.m_60734_() instanceof FossilBonesBlock
                && clickedState.m_61143_(FossilBonesBlock.STAGE) >= FossilBonesBlock.MAX_STAGE
                && event.getItemStack().m_150930_(SCItems.LARVA_BUCKET_ITEM.get())) {
            // A missing face defaults to UP so the synthetic hit result always has a direction.
            Direction face = event.getFace() == null ? Direction.UP : event.getFace();
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(clickedPos), face, clickedPos, false);
            InteractionResult result = clickedState.m_60664_(level, event.getEntity(), event.getHand(), hit);
            // The event is cancelled only when the block handled the click; PASS leaves vanilla
            // handling untouched.
            if (result != InteractionResult.PASS) {
                event.setCanceled(true);
                event.setCancellationResult(result);
            }
            return;
        }

        // Clicks on a coffin itself use the coffin's normal interaction, so they are not forwarded
        // a second time.
        if (clickedState.m_60734_() instanceof CoffinBlock) {
            return;
        }

        BlockPos coffinPos = findNearbyDiggableCoffin(level, clickedPos);
        if (coffinPos == null) {
            return;
        }

        // Forward the click to the nearby coffin so digging around it advances excavation
        BlockState coffinState = level.m_8055_(coffinPos);
        Direction face = event.getFace() == null ? Direction.UP : event.getFace();
        // The hit location is the centre of the clicked block, but the hit block position is the
        // coffin, so the coffin's handler sees itself as the target.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(clickedPos), face, coffinPos, false);
        InteractionResult result = coffinState.m_60664_(level, event.getEntity(), event.getHand(), hit);
        if (result != InteractionResult.PASS) {
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handled once per tick, at END, and only on the server below.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!event.player.m_6117_()) return;

        InteractionHand hand = event.player.m_7655_();
        ItemStack held = event.player.m_21120_(hand);
        // Only continues while the player is using one specific vanilla item in the current hand.
        if (!held.m_150930_(Items.f_271356_)) return;

        // Only every tenth value of m_21212_ passes, which paces swipes to one per ten ticks of
        // use.
        if (event.player.m_21212_() % 10 != 0) return;

        // Ray-traces 5 blocks from the eyes, ignoring fluids.
        HitResult hitResult = event.player.m_19907_(5.0D, 0.0F, false);
        if (!(hitResult instanceof BlockHitResult blockHitResult)) return;
        // Miss results also come back as BlockHitResult, so the type check is needed to skip empty
        // air.
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) return;

        BlockPos targetPos = blockHitResult.m_82425_();
        BlockState targetState = serverLevel.m_8055_(targetPos);

        if (!(targetState.m_60734_() instanceof FossilBonesBlock)) return;
        // Bones still growing are ignored; swipes apply only at MAX_STAGE.
        if (targetState.m_61143_(FossilBonesBlock.STAGE) < FossilBonesBlock.MAX_STAGE) return;

        FossilBonesBlock.applyBrushSwipe(serverLevel, targetPos, targetState, event.player, hand, held);
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof Level level) || level.f_46443_) {
            return;
        }

        // Refreshes right away, then passes the same refresh to the server executor with a copied
        // position so the lambda does not rely on the event's position object.
        refreshFossilsNear(level, event.getPos());
        if (level.m_7654_() != null) {
            BlockPos placedPos = event.getPos().m_7949_();
            level.m_7654_().execute(() -> refreshFossilsNear(level, placedPos));
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof Level level) || level.f_46443_) {
            return;
        }

        // Breaking one specific vanilla block spawns a larva with a 10% chance, given by a random
        // float below 0.1.
        if (event.getState().m_60713_(Blocks.f_50186_) && level.f_46441_.m_188501_() < 0.1F) {
            spawnLarva(level, event.getPos());
        }

        // Same two refreshes as placement, so bones next to the broken block can grow or lose
        // fossils.
        refreshFossilsNear(level, event.getPos());
        if (level.m_7654_() != null) {
            BlockPos brokenPos = event.getPos().m_7949_();
            level.m_7654_().execute(() -> refreshFossilsNear(level, brokenPos));
        }
    }

    @Nullable
    private static BlockPos findNearbyDiggableCoffin(Level level, BlockPos clickedPos) {
        // One cursor is reused for all 245 positions of the 7 by 5 by 7 box, so a match is copied
        // before it is returned.
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int y = -2; y <= 2; y++) {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    mutable.m_122178_(clickedPos.m_123341_() + x, clickedPos.m_123342_() + y, clickedPos.m_123343_() + z);
                    BlockState state = level.m_8055_(mutable);
                    // Coffins already at MAX_EXCAVATION are skipped, so only coffins still being
                    // dug can take the click.
                    if (!(state.m_60734_() instanceof CoffinBlock) || state.m_61143_(CoffinBlock.EXCAVATION) >= CoffinBlock.MAX_EXCAVATION) {
                        continue;
                    }
                    if (isInsideExcavationArea(state.m_61143_(CoffinBlock.FACING), mutable, clickedPos)) {
                        // The first match in scan order wins, from the lowest layer upward, then
                        // by x and z.
                        return mutable.m_7949_();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Height is not checked here; the caller's scan already limits it to two blocks above or
     * below.
     */
    private static boolean isInsideExcavationArea(Direction facing, BlockPos coffinPos, BlockPos clickedPos) {
        int worldX = clickedPos.m_123341_() - coffinPos.m_123341_();
        int worldZ = clickedPos.m_123343_() - coffinPos.m_123343_();

        // Rotate the world offset into the coffin's local frame
        int localX;
        int localZ;
        // NORTH and any other facing keep world offsets as they are; the other three cases turn
        // the offset so local z always points the same way relative to the coffin.
        switch (facing) {
            case EAST -> {
                localX = worldZ;
                localZ = -worldX;
            }
            case SOUTH -> {
                localX = -worldX;
                localZ = -worldZ;
            }
            case WEST -> {
                localX = -worldZ;
                localZ = worldX;
            }
            default -> {
                localX = worldX;
                localZ = worldZ;
            }
        }

        // The area spans local x -2..2 and local z -2..3, 5 by 6 blocks. For a coffin facing EAST,
        // a world offset of x=1, z=3 becomes local x=3, z=-1, which is outside; facing NORTH, the
        // same offset is local 1,3 and inside.
        return localX >= -2 && localX <= 2 && localZ >= -2 && localZ <= 3;
    }

    private static void refreshFossilsNear(Level level, BlockPos center) {
        // Checks the changed position and all six neighbours, so a pillar next to the change is
        // also updated.
        trySpawnFossilsOnBone(level, center);
        for (Direction direction : Direction.values()) {
            trySpawnFossilsOnBone(level, center.m_121945_(direction));
        }
    }

    private static void trySpawnFossilsOnBone(Level level, BlockPos bonePos) {
        BlockState boneState = level.m_8055_(bonePos);
        // Only one specific vanilla pillar block carries fossils; anything else is left alone.
        if (!boneState.m_60713_(Blocks.f_50453_)) {
            return;
        }

        Direction.Axis axis = boneState.m_61143_(RotatedPillarBlock.f_55923_);
        // Fossils belong only on the two ends along the pillar's axis.
        Direction[] exposedDirections = getExposedDirections(axis);

        // Remove fossils attached to this bone on a side that is not along its axis
        for (Direction direction : Direction.values()) {
            BlockPos nearbyPos = bonePos.m_121945_(direction);
            BlockState nearbyState = level.m_8055_(nearbyPos);
            if (!nearbyState.m_60713_(SCBlocks.FOSSIL_BONES.get())) {
                continue;
            }

            Direction facing = nearbyState.m_61143_(FossilBonesBlock.FACING);
            // A fossil counts as attached when stepping opposite to its facing lands on this
            // pillar; attached ones on a side off the axis are removed without drops.
            if (nearbyPos.m_121945_(facing.m_122424_()).equals(bonePos) && !containsDirection(exposedDirections, facing)) {
                level.m_7471_(nearbyPos, false);
            }
        }

        for (Direction direction : exposedDirections) {
            // Recomputed for each end, so a fossil placed on the first end already counts for the
            // second and both ends end up on the same stage.
            int targetStage = getTargetStage(level, bonePos, exposedDirections);
            BlockPos fossilPos = bonePos.m_121945_(direction);
            BlockState existingState = level.m_8055_(fossilPos);

            if (existingState.m_60713_(SCBlocks.FOSSIL_BONES.get())) {
                // A correctly facing fossil keeps its block and only has its stage moved to the
                // target.
                if (existingState.m_61143_(FossilBonesBlock.FACING) == direction) {
                    if (existingState.m_61143_(FossilBonesBlock.STAGE) != targetStage) {
                        // Flag 3 makes the change cause a block update and reach clients.
                        level.m_7731_(fossilPos, existingState.m_61124_(FossilBonesBlock.STAGE, targetStage), 3);
                        if (targetStage < FossilBonesBlock.MAX_STAGE) {
                            // Growth ticks are scheduled only below MAX_STAGE, so a fully grown
                            // fossil stops ticking.
                            level.m_186460_(fossilPos, SCBlocks.FOSSIL_BONES.get(), FossilBonesBlock.TICKS_PER_STAGE);
                        }
                    }
                    continue;
                }
                // A fossil facing the wrong way is removed, and the state is read again so the
                // check below sees the cleared spot.
                level.m_7471_(fossilPos, false);
                existingState = level.m_8055_(fossilPos);
            }

            // A new fossil goes only into air or a block that passes m_247087_; other solid blocks
            // keep the end free of fossils.
            if (existingState.m_60795_() || existingState.m_247087_()) {
                if (!existingState.m_60795_()) {
                    level.m_7471_(fossilPos, false);
                }
                BlockState fossilState = SCBlocks.FOSSIL_BONES.get()
                        .m_49966_()
                        .m_61124_(FossilBonesBlock.FACING, direction)
                        .m_61124_(FossilBonesBlock.STAGE, targetStage);
                // The new state is set only when its placement check at that position passes;
                // otherwise the end stays empty.
                if (fossilState.m_60710_(level, fossilPos)) {
                    level.m_7731_(fossilPos, fossilState, 3);
                    if (targetStage < FossilBonesBlock.MAX_STAGE) {
                        level.m_186460_(fossilPos, SCBlocks.FOSSIL_BONES.get(), FossilBonesBlock.TICKS_PER_STAGE);
                    }
                }
            }
        }
    }

    /**
     * Takes the highest stage among correctly facing fossils on the pillar ends, or 0 if there are
     * none. With stage 2 on one end and nothing on the other, the result is 2, so a fresh fossil
     * starts at 2.
     */
    private static int getTargetStage(Level level, BlockPos bonePos, Direction[] exposedDirections) {
        int stage = 0;
        for (Direction direction : exposedDirections) {
            BlockPos fossilPos = bonePos.m_121945_(direction);
            BlockState state = level.m_8055_(fossilPos);
            if (state.m_60713_(SCBlocks.FOSSIL_BONES.get()) && state.m_61143_(FossilBonesBlock.FACING) == direction) {
                stage = Math.max(stage, state.m_61143_(FossilBonesBlock.STAGE));
            }
        }
        return stage;
    }

    private static Direction[] getExposedDirections(Direction.Axis axis) {
        // Each axis maps to its two opposite directions; there is no default branch because every
        // axis value is covered.
        return switch (axis) {
            case X -> new Direction[]{Direction.EAST, Direction.WEST};
            case Y -> new Direction[]{Direction.UP, Direction.DOWN};
            case Z -> new Direction[]{Direction.NORTH, Direction.SOUTH};
        };
    }

    private static boolean containsDirection(Direction[] directions, Direction target) {
        for (Direction direction : directions) {
            if (direction == target) {
                return true;
            }
        }
        return false;
    }

    private static void spawnLarva(Level level, BlockPos pos) {
        LarvaEntity larva = SCEntityTypes.LARVA.get().m_20615_(level);
        if (larva == null) {
            return;
        }

        // Centred on the broken block, 0.1 above its base, with a random yaw; position is set
        // before the larva is added to the level.
        larva.m_7678_(
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 0.1D,
                pos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );
        level.m_7967_(larva);
    }
}
