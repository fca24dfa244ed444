package com.dalbera.simplecoffins.event;

import com.dalbera.simplecoffins.SimpleCoffinsMod;
import com.dalbera.simplecoffins.content.entity.LarvaEntity;
import com.dalbera.simplecoffins.registry.SCEntityTypes;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod-bus events for both sides. The game refuses to create a living entity whose type has no
 * attributes, so the larva's must be put here.
 */
@Mod.EventBusSubscriber(modid = SimpleCoffinsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEvents {
    private ModEvents() {
    }

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(SCEntityTypes.LARVA.get(), LarvaEntity.createAttributes().m_22265_());
    }
}
