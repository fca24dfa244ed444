/*
 * Wires the client side of the mod on the mod event bus. It binds the coffin and larva renderers
 * to their registered types and supplies the skeleton layer definition that the coffin renderer
 * bakes from. Once client setup runs, it assigns one render type to six decorative blocks.
 */
package com.dalbera.simplecoffins.client;

import com.dalbera.simplecoffins.SimpleCoffinsMod;
import com.dalbera.simplecoffins.client.model.CoffinSkeletonModel;
import com.dalbera.simplecoffins.client.render.CoffinBlockEntityRenderer;
import com.dalbera.simplecoffins.client.render.LarvaEntityRenderer;
import com.dalbera.simplecoffins.registry.SCBlockEntities;
import com.dalbera.simplecoffins.registry.SCBlocks;
import com.dalbera.simplecoffins.registry.SCEntityTypes;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Loaded only on the client and subscribed to the mod bus, where renderer and layer registration
 * events are posted.
 */
@Mod.EventBusSubscriber(modid = SimpleCoffinsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference builds a renderer from the provider context, which
        // CoffinBlockEntityRenderer uses to bake its skeleton model.
        event.registerBlockEntityRenderer(SCBlockEntities.COFFIN_BLOCK_ENTITY.get(), CoffinBlockEntityRenderer::new);
        event.registerEntityRenderer(SCEntityTypes.LARVA.get(), LarvaEntityRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // CoffinBlockEntityRenderer looks up this same LAYER_LOCATION, so the coffin skeleton
        // relies on this registration.
        event.registerLayerDefinition(CoffinSkeletonModel.LAYER_LOCATION, CoffinSkeletonModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the calls so they run on the main thread rather than during the
        // parallel setup phase.
        event.enqueueWork(() -> {
            // All six blocks get the same render type from RenderType.m_110463_(); adding a block
            // here gives it that type too.
            ItemBlockRenderTypes.setRenderLayer(SCBlocks.TOMBSTONE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(SCBlocks.STONE_WITH_SHELL.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(SCBlocks.SHELL_1.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(SCBlocks.SHELL_2.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(SCBlocks.SHELL_3.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(SCBlocks.FOSSIL_BONES.get(), RenderType.m_110463_());
        });
    }
}
