// Stand-in of the host: GeckoLib 4.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public void m_6922_(T animatable, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ResourceLocation geometry = model.getModelResource(animatable);
        GeoModel.readGeometry(geometry);
        animatable.getAnimatableInstanceCache().controllers();
        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.0F, 0.5F);
        BlockState state = animatable.m_58900_();
        // Only the horizontal facing property turns the model here. GeckoLib also reads
        // DirectionalBlock's six-way facing, so blocks with that property draw unrotated in this
        // stub.
        if (state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
            rotateBlock(state.m_61143_(HorizontalDirectionalBlock.f_54117_), poseStack);
        }
        buffer.m_6299_(RenderType.m_110458_(model.getTextureResource(animatable)))
                .draw("geo " + geometry + " light " + Integer.toHexString(packedLight), poseStack.pose());
        poseStack.m_85849_();
    }

    /** Turns the model, made facing north, to the facing. */
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        switch (facing) {
            case UP -> poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            case DOWN -> poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            default -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - facing.m_122435_()));
        }
    }
}
