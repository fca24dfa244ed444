// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;
    private final int useDuration;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.useDuration = properties.useDuration;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /**
     * The game's base item returns 0 and subclasses such as the brush override this; here the
     * value comes from Properties.useDuration, which the game lacks.
     */
    public int m_8105_(ItemStack stack) {
        return useDuration;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public int m_41462_() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private int useDuration;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = size;
            return this;
        }

        /** The stand-in has no crafting, so nothing keeps the remainder. */
        public Properties m_41495_(Item item) {
            return this;
        }

        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        /** How long the item can be used, in ticks (a brush: 200). */
        public Properties useDuration(int ticks) {
            this.useDuration = ticks;
            return this;
        }
    }
}
