/*
 * Registers one creative tab that lists six of the mod's items in a fixed order, built from
 * suppliers so the items are read only when the tab is built.
 */
package com.dalbera.simplecoffins.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class SCCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "simplecoffins");

    public static final RegistryObject<CreativeModeTab> SIMPLE_COFFINS = CREATIVE_TABS.register("simple_coffins", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.simplecoffins"))
                    .m_257737_(() -> new ItemStack(SCItems.COFFIN_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(SCItems.COFFIN_ITEM.get());
                        output.m_246326_(SCItems.TOMBSTONE_ITEM.get());
                        output.m_246326_(SCItems.STONE_WITH_SHELL_ITEM.get());
                        output.m_246326_(SCItems.SHELL_3_ITEM.get());
                        output.m_246326_(SCItems.LARVA_BUCKET_ITEM.get());
                        output.m_246326_(SCItems.BABY_NAUTILUS_SPAWN_EGG.get());
                    })
                    .m_257652_());

    private SCCreativeTabs() {
    }
}
