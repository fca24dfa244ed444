/*
 * Draws a coffin block entity in up to three stages. While excavation is incomplete, a grid of
 * dirt blocks is drawn whose height shrinks as excavation rises. Next comes the GeckoLib coffin
 * model, always at full brightness. Last, if the coffin is open and holds a skeleton, a skeleton
 * model is drawn; it shakes for a few ticks after a hit and receives a damage fraction. The dirt
 * grid is turned in quarter turns to match the block's FACING, and the skeleton pose follows the
 * same facing. Each stage wraps its pose changes in matching pose calls, so the next stage starts
 * from the block origin.
 */
package com.dalbera.simplecoffins.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.dalbera.simplecoffins.client.model.CoffinSkeletonModel;
import com.dalbera.simplecoffins.content.block.CoffinBlock;
import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class CoffinBlockEntityRenderer implements BlockEntityRenderer<CoffinBlockEntity> {
    private static final ResourceLocation SKELETON_TEXTURE =
            new ResourceLocation("textures/entity/skeleton/skeleton.png");

    /**
     * Ticks after the last hit during which the skeleton shakes; computeShakeStrength fades
     * linearly across this window.
     */
    private static final int SHAKE_DURATION_TICKS = 8;
    /**
     * Applied right after the facing turn and before the 90-degree tilt, so it moves along the
     * coffin's own axis.
     */
    private static final float SKELETON_FORWARD_OFFSET = -0.16F;
    private static final float SKELETON_X_OFFSET = 0.0F;
    /**
     * Used after the tilt and shake, so this offset and SKELETON_Z_OFFSET act in the tilted frame.
     */
    private static final float SKELETON_Y_OFFSET = -0.50F;
    private static final float SKELETON_Z_OFFSET = 0.50F;

    /**
     * One GeckoLib renderer is reused for every coffin this renderer draws; its resources come
     * from CoffinGeoModel.
     */
    private final CoffinGeoBlockRenderer coffinRenderer = new CoffinGeoBlockRenderer();
    private final CoffinSkeletonModel skeletonModel;

    public CoffinBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        // Bakes the skeleton from the layer that ClientEvents registers under the same
        // LAYER_LOCATION.
        this.skeletonModel = new CoffinSkeletonModel(context.m_173582_(CoffinSkeletonModel.LAYER_LOCATION));
    }

    @Override
    public void m_6922_(CoffinBlockEntity coffinBlockEntity, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = coffinBlockEntity.m_58900_();
        // Coffin properties are read below, so any other block state draws nothing.
        if (!(state.m_60734_() instanceof CoffinBlock)) {
            return;
        }

        // First render excavation dirt underneath (stays at normal brightness)
        int excavation = state.m_61143_(CoffinBlock.EXCAVATION);
        // Once excavation reaches the maximum, no dirt is drawn.
        if (excavation < CoffinBlock.MAX_EXCAVATION) {
            renderDirtOverlay(excavation, state, poseStack, buffer, packedLight, packedOverlay);
        }

        // Then render the coffin geo model at full brightness
        poseStack.m_85836_();
        // The coffin ignores packedLight, while the dirt and the skeleton keep the world light
        // passed in.
        int coffinLight = 0xF000F0; // Max block + sky light
        coffinRenderer.m_6922_(coffinBlockEntity, partialTicks, poseStack, buffer, coffinLight, packedOverlay);
        poseStack.m_85849_();

        // Then render skeleton inside
        if (state.m_61143_(CoffinBlock.OPEN) && coffinBlockEntity.hasSkeleton()) {
            renderSkeleton(coffinBlockEntity, state, partialTicks, poseStack, buffer, packedLight);
        }
    }

    private void renderDirtOverlay(int excavation, BlockState state, PoseStack poseStack,
                                   MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();

        Direction facing = state.m_61143_(CoffinBlock.FACING);
        // The float cast keeps the division fractional; with MAX_EXCAVATION 3 and excavation 1, (3
        // - 1) / 3 gives the 0.67 stage.
        float stageHeight = (CoffinBlock.MAX_EXCAVATION - excavation) / (float) CoffinBlock.MAX_EXCAVATION; // 1.0, 0.67, 0.33

        // Twelve cells: x from -1 to 1 and z from -1 to 2, reaching one extra cell along +Z before
        // rotation. Facing EAST, for example, maps (1, 2) to (-2, 1).
        for (int localX = -1; localX <= 1; localX++) {
            for (int localZ = -1; localZ <= 2; localZ++) {
                int rotatedX = rotateGridX(localX, localZ, facing);
                int rotatedZ = rotateGridZ(localX, localZ, facing);
                renderDirtBlock(rotatedX, rotatedZ, stageHeight, poseStack, buffer, packedLight, packedOverlay);
            }
        }

        poseStack.m_85849_();
    }

    private void renderDirtBlock(float blockXOffset, float blockZOffset, float height,
                                 PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Keeps a thin 0.05 layer even when height is 0 and never exceeds a full block.
        float clampedHeight = Mth.m_14036_(height, 0.05F, 1.0F);
        poseStack.m_85836_();
        // With the scale and the -0.5 shift, the unit block spans y from 0 to clampedHeight in its
        // cell; y = 1 lands at (1 - 0.5) * h + h / 2 = h.
        poseStack.m_252880_(0.5F + blockXOffset, clampedHeight / 2.0F, 0.5F + blockZOffset);
        poseStack.m_85841_(1.0F, clampedHeight, 1.0F);
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        // Draws the state from Blocks.f_50493_ with the world light and overlay passed in.
        Minecraft.m_91087_()
                .m_91289_()
                .m_110912_(Blocks.f_50493_.m_49966_(), poseStack, buffer, packedLight, packedOverlay);
        poseStack.m_85849_();
    }

    /**
     * NORTH and the vertical directions all give zero turns.
     */
    private static int getQuarterTurns(Direction facing) {
        return switch (facing) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }

    /**
     * Together with rotateGridZ, turns (localX, localZ) by the facing's quarter turns; two turns
     * negate both coordinates.
     */
    private static int rotateGridX(int localX, int localZ, Direction facing) {
        return switch (getQuarterTurns(facing)) {
            case 1 -> -localZ;
            case 2 -> -localX;
            case 3 -> localZ;
            default -> localX;
        };
    }

    private static int rotateGridZ(int localX, int localZ, Direction facing) {
        return switch (getQuarterTurns(facing)) {
            case 1 -> localX;
            case 2 -> -localZ;
            case 3 -> -localX;
            default -> localZ;
        };
    }

    /**
     * Renders the skeleton inside, shaking when hit.
     */
    private void renderSkeleton(CoffinBlockEntity blockEntity, BlockState state, float partialTicks,
                                PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Shake timing reads the level's game time, so a block entity without a level draws no
        // skeleton.
        if (blockEntity.m_58904_() == null) {
            return;
        }

        float shakeStrength = computeShakeStrength(blockEntity, partialTicks);
        // Fraction of MAX_SKELETON_HITS taken so far, for example 2 hits of 4 gives 0.5;
        // setupForRender uses it together with shakeStrength.
        float damageProgress = blockEntity.getSkeletonHits() / (float) CoffinBlockEntity.MAX_SKELETON_HITS;

        skeletonModel.setupForRender(shakeStrength, damageProgress);

        poseStack.m_85836_();

        // Keep the skeleton at a consistent resting Y inside the coffin.
        poseStack.m_252880_(0.5F, 0.62F, 0.5F);

        Direction facing = state.m_61143_(CoffinBlock.FACING);
        // Turns the pose by the facing's angle, negated, so the offsets that follow line up with
        // the coffin.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        poseStack.m_252880_(SKELETON_X_OFFSET, 0.0F, SKELETON_FORWARD_OFFSET);

        // Tilts 90 degrees about a second axis; every offset after this line is in the tilted
        // frame.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        if (shakeStrength > 0.0F) {
            // Game time plus partialTicks gives a smooth phase that the factor of 22 makes change
            // quickly. The two offsets use amplitudes 0.03 and 0.02 scaled by shakeStrength, so
            // they vanish as the fade ends.
            float time = (blockEntity.m_58904_().m_46467_() + partialTicks) * 22.0F;
            float shakeX = Mth.m_14031_(time) * 0.03F * shakeStrength;
            float shakeY = Mth.m_14089_(time * 0.75F) * 0.02F * shakeStrength;
            poseStack.m_252880_(shakeX, shakeY, 0.0F);
        }

        poseStack.m_252880_(SKELETON_X_OFFSET, SKELETON_Y_OFFSET, SKELETON_Z_OFFSET);

        // Scaling comes after every offset, so the offsets above are not shrunk.
        poseStack.m_85841_(0.8F, 0.8F, 0.8F);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(SKELETON_TEXTURE));
        // Uses the world light and the fixed OverlayTexture constant rather than packedOverlay,
        // with a white, opaque tint.
        skeletonModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    private float computeShakeStrength(CoffinBlockEntity blockEntity, float partialTicks) {
        if (blockEntity.m_58904_() == null) {
            return 0.0F;
        }

        // Ticks since the last hit, counted in level game time.
        long elapsed = blockEntity.m_58904_().m_46467_() - blockEntity.getLastHitGameTime();
        // Past the window the skeleton stays still.
        if (elapsed >= SHAKE_DURATION_TICKS) {
            return 0.0F;
        }

        // Linear fade with sub-tick smoothing: elapsed 2 and partialTicks 0.5 give progress 2.5 /
        // 8 = 0.3125, so strength is 0.6875. A negative elapsed clamps progress to 0, giving
        // strength 1.
        float progress = Mth.m_14036_((elapsed + partialTicks) / SHAKE_DURATION_TICKS, 0.0F, 1.0F);
        return 1.0F - progress;
    }
}
