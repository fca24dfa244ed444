/*
 * Sets up the mod when it loads. GeckoLib is initialised and networking is registered before
 * anything else. Then the mod event bus is fetched, and the block, item, block-entity, entity-type
 * and creative-tab registers are attached to it, so their entries are created during the registry
 * events of that bus.
 */
package com.dalbera.simplecoffins;

import com.mojang.logging.LogUtils;
import com.dalbera.simplecoffins.network.SCNetwork;
import com.dalbera.simplecoffins.registry.SCBlockEntities;
import com.dalbera.simplecoffins.registry.SCBlocks;
import com.dalbera.simplecoffins.registry.SCCreativeTabs;
import com.dalbera.simplecoffins.registry.SCEntityTypes;
import com.dalbera.simplecoffins.registry.SCItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(SimpleCoffinsMod.MOD_ID)
public class SimpleCoffinsMod {
    /**
     * Namespace for every ResourceLocation in the mod and the modid for its event subscribers.
     */
    public static final String MOD_ID = "simplecoffins";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SimpleCoffinsMod() {
        GeckoLib.initialize();
        SCNetwork.register();
        // Each register needs this bus before loading continues; the mod bus is where registry
        // events are fired.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        SCBlocks.BLOCKS.register(modBus);
        SCItems.ITEMS.register(modBus);
        SCBlockEntities.BLOCK_ENTITIES.register(modBus);
        SCEntityTypes.ENTITY_TYPES.register(modBus);
        SCCreativeTabs.CREATIVE_TABS.register(modBus);
    }
}
