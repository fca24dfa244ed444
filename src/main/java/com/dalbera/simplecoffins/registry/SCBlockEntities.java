/*
 * Registers one block entity type under simplecoffins:coffin, built from CoffinBlockEntity's
 * constructor and bound to the coffin block.
 */
package com.dalbera.simplecoffins.registry;

import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SCBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "simplecoffins");

    /**
     * The supplier calls SCBlocks.COFFIN.get(), so it only works once blocks are registered; Forge
     * fills the block registry before block entity types.
     */
    public static final RegistryObject<BlockEntityType<CoffinBlockEntity>> COFFIN_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("coffin", () -> BlockEntityType.Builder.m_155273_(CoffinBlockEntity::new,
                            SCBlocks.COFFIN.get())
                    .m_58966_(null));

    private SCBlockEntities() {
    }
}
