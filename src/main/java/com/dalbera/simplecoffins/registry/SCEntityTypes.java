/*
 * Registers the larva entity type under simplecoffins:larva, created through LarvaEntity's
 * constructor in the CREATURE mob category.
 */
package com.dalbera.simplecoffins.registry;

import com.dalbera.simplecoffins.content.entity.LarvaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SCEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "simplecoffins");

    /**
     * The string given to m_20712_ repeats this entry's full id, namespace included; keep the two
     * in step if the entry is renamed.
     */
    public static final RegistryObject<EntityType<LarvaEntity>> LARVA = ENTITY_TYPES.register("larva", () ->
            EntityType.Builder.m_20704_(LarvaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.35F, 0.2F)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("simplecoffins:larva"));

    private SCEntityTypes() {
    }
}
