// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Only MODEL shapes draw; Minecraft also draws animated entity blocks.
        if (state.m_60734_().m_7514_(state) == RenderShape.MODEL) {
            buffer.m_6299_(ItemBlockRenderTypes.m_109282_(state)).draw("block " + state, poseStack.pose());
        }
    }
}
