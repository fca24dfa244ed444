/*
 * Shrinks baby nautiluses on the client. Before any living entity renders, it asks
 * NautilusBreedingEvents whether the entity counts as a baby nautilus. If so, it scales that
 * render's pose by half.
 */
package com.dalbera.simplecoffins.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dalbera.simplecoffins.SimpleCoffinsMod;
import com.dalbera.simplecoffins.event.NautilusBreedingEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only listener on the Forge game bus, where per-entity render events are posted.
 */
@Mod.EventBusSubscriber(modid = SimpleCoffinsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class NautilusClientEvents {
    private NautilusClientEvents() {
    }

    /**
     * Makes baby nautilus models visually smaller.
     */
    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        // Every other entity passes through unchanged.
        if (NautilusBreedingEvents.isBabyNautilus(event.getEntity())) {
            PoseStack poseStack = event.getPoseStack();
            // Uniform half scale on all three axes, applied before the entity is drawn.
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
        }
    }
}
