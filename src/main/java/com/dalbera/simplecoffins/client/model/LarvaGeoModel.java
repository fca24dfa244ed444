/*
 * Gives GeckoLib fixed model, texture and animation paths for every larva entity, with no
 * per-entity variation.
 */
package com.dalbera.simplecoffins.client.model;

import com.dalbera.simplecoffins.SimpleCoffinsMod;
import com.dalbera.simplecoffins.content.entity.LarvaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Built by LarvaEntityRenderer as its GeoModel.
 */
public class LarvaGeoModel extends GeoModel<LarvaEntity> {
    private static final ResourceLocation MODEL = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "geo/larva.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "textures/entity/larva.png");
    /**
     * Animation names used by LarvaEntity must exist in this file.
     */
    private static final ResourceLocation ANIMATION = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "animations/larva.animation.json");

    @Override
    public ResourceLocation getModelResource(LarvaEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(LarvaEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(LarvaEntity animatable) {
        return ANIMATION;
    }
}
