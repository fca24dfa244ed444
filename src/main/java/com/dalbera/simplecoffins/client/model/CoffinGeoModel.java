/*
 * Supplies GeckoLib with the coffin's resources. It picks the open or closed geometry from the
 * block entity's current block state, so a change to OPEN swaps the model on the next render. The
 * texture and animation file are the same for both shapes.
 */
package com.dalbera.simplecoffins.client.model;

import com.dalbera.simplecoffins.SimpleCoffinsMod;
import com.dalbera.simplecoffins.content.block.CoffinBlock;
import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.model.GeoModel;

public class CoffinGeoModel extends GeoModel<CoffinBlockEntity> {
    /**
     * One texture and one animation file serve both the open and closed geometry.
     */
    private static final ResourceLocation COFFIN_TEXTURE = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "textures/block/coffin.png");
    private static final ResourceLocation COFFIN_ANIMATIONS = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "animations/coffin.animation.json");
    private static final ResourceLocation COFFIN_CLOSED_MODEL = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "geo/coffin_closed.geo.json");
    private static final ResourceLocation COFFIN_OPEN_MODEL = new ResourceLocation(SimpleCoffinsMod.MOD_ID, "geo/coffin_open.geo.json");

    @Override
    public ResourceLocation getModelResource(CoffinBlockEntity animatable) {
        // Reads the live state each time GeckoLib asks, so no model choice is cached in this
        // class.
        BlockState state = animatable.m_58900_();
        // The state must belong to CoffinBlock, since OPEN is that block's property.
        boolean open = state.m_61143_(CoffinBlock.OPEN);
        // true selects coffin_open.geo.json, false selects coffin_closed.geo.json.
        return open ? COFFIN_OPEN_MODEL : COFFIN_CLOSED_MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CoffinBlockEntity animatable) {
        return COFFIN_TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CoffinBlockEntity animatable) {
        return COFFIN_ANIMATIONS;
    }
}
