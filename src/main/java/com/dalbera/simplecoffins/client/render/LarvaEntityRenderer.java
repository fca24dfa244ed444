/*
 * Renders larva entities with GeckoLib using LarvaGeoModel. It gives them a small shadow and
 * reports the same texture path that the model supplies.
 */
package com.dalbera.simplecoffins.client.render;

import com.dalbera.simplecoffins.SimpleCoffinsMod;
import com.dalbera.simplecoffins.client.model.LarvaGeoModel;
import com.dalbera.simplecoffins.content.entity.LarvaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LarvaEntityRenderer extends GeoEntityRenderer<LarvaEntity> {
    /**
     * Same path as LarvaGeoModel's texture, so both lookups resolve to one file.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "textures/entity/larva.png");

    public LarvaEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new LarvaGeoModel());
        // Small shadow radius for the larva.
        this.f_114477_ = 0.15F;
    }

    @Override
    public ResourceLocation m_5478_(LarvaEntity entity) {
        return TEXTURE;
    }
}
