/*
 * Registers the mod's items: one BlockItem per block through registerBlockItem, a bucket that
 * holds the larva entity, and the baby nautilus spawn egg. Every item is built lazily at item
 * registration, reading its block or entity type through RegistryObjects.
 */
package com.dalbera.simplecoffins.registry;

import com.dalbera.simplecoffins.content.item.BabyNautilusSpawnEggItem;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SCItems {
    /**
     * Declared before the item fields because their initializers call registerBlockItem, which
     * uses ITEMS while the class is still initializing.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "simplecoffins");

    public static final RegistryObject<Item> COFFIN_ITEM = registerBlockItem("coffin", SCBlocks.COFFIN);
    public static final RegistryObject<Item> TOMBSTONE_ITEM = registerBlockItem("tombstone", SCBlocks.TOMBSTONE);
    public static final RegistryObject<Item> STONE_WITH_SHELL_ITEM = registerBlockItem("stone_with_shell",
            SCBlocks.STONE_WITH_SHELL);
    public static final RegistryObject<Item> SHELL_1_ITEM = registerBlockItem("shell_1", SCBlocks.SHELL_1);
    public static final RegistryObject<Item> SHELL_2_ITEM = registerBlockItem("shell_2", SCBlocks.SHELL_2);
    public static final RegistryObject<Item> SHELL_3_ITEM = registerBlockItem("shell_3", SCBlocks.SHELL_3);

    /**
     * SCEntityTypes.LARVA is passed as a RegistryObject, which serves as the entity type supplier,
     * so the type is resolved when the bucket needs it rather than at construction.
     */
    public static final RegistryObject<Item> LARVA_BUCKET_ITEM = ITEMS.register("larva_bucket", () ->
            new MobBucketItem(SCEntityTypes.LARVA, () -> Fluids.f_76193_, () -> SoundEvents.f_11779_,
                    new Item.Properties().m_41487_(1).m_41495_(Items.f_42446_)));

    public static final RegistryObject<Item> BABY_NAUTILUS_SPAWN_EGG = ITEMS.register("baby_nautilus_spawn_egg", () ->
            new BabyNautilusSpawnEggItem(new Item.Properties().m_41487_(64)));

    private SCItems() {
    }

    /**
     * The block comes in as a Supplier and is read inside the lambda, so block.get() runs at item
     * registration, after blocks exist; callers pass the block's own registry name.
     */
    private static RegistryObject<Item> registerBlockItem(String name, Supplier<? extends Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
