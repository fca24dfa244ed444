/*
 * Is the GeckoLib block renderer for the coffin, built on CoffinGeoModel;
 * CoffinBlockEntityRenderer owns one instance and calls it inside its own pose handling.
 */
package com.dalbera.simplecoffins.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dalbera.simplecoffins.client.model.CoffinGeoModel;
import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;

import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class CoffinGeoBlockRenderer extends GeoBlockRenderer<CoffinBlockEntity> {
    public CoffinGeoBlockRenderer() {
        super(new CoffinGeoModel());
    }

    @Override
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        super.rotateBlock(facing, poseStack);
    }
}
