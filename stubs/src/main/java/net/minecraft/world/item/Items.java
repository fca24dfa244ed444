// Stand-in of the host (Minecraft 1.20.1): the vanilla items the mod and the stand-in use, registered in the minecraft
// namespace. The mod relies on no reward item's identity, so each of those is named after its field.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /**
     * Bucket, water bucket, potion, glass bottle, bone meal and brush are plain items here, so
     * using one does nothing; the game gives each its own item class.
     */
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42499_ = register("bone_meal", new Item(new Item.Properties()));
    public static final Item f_271356_ = register("brush", new Item(new Item.Properties().m_41503_(64).useDuration(200)));
    /**
     * Hanging roots and oak planks cannot be placed here, being plain items rather than the game's
     * block items.
     */
    public static final Item f_151017_ = register("hanging_roots", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42700_ = register("oak_planks", new Item(new Item.Properties()));
    public static final Item f_42578_ = register("f_42578_", new Item(new Item.Properties()));
    public static final Item f_41953_ = register("f_41953_", new Item(new Item.Properties()));
    public static final Item f_41952_ = register("f_41952_", new Item(new Item.Properties()));
    public static final Item f_42587_ = register("f_42587_", new Item(new Item.Properties()));
    public static final Item f_42484_ = register("f_42484_", new Item(new Item.Properties()));
    public static final Item f_41837_ = register("f_41837_", new Item(new Item.Properties()));
    public static final Item f_42023_ = register("f_42023_", new Item(new Item.Properties()));
    public static final Item f_42413_ = register("f_42413_", new Item(new Item.Properties()));
    public static final Item f_41870_ = register("f_41870_", new Item(new Item.Properties()));
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(new Item.Properties().m_41503_(250)));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().m_41503_(250)));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.f_50493_, new Item.Properties()));
    public static final Item SAND = register("sand", new BlockItem(Blocks.f_49992_, new Item.Properties()));
    public static final Item BONE_BLOCK = register("bone_block", new BlockItem(Blocks.f_50453_, new Item.Properties()));
    public static final Item MELON = register("melon", new BlockItem(Blocks.f_50186_, new Item.Properties()));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
