// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {
    }

    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null ? null : Potion.byId(tag.getString("Potion"));
        return potion == null ? Potions.f_43598_ : potion;
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        // The game removes the Potion key for the empty potion instead.
        stack.m_41784_().putString("Potion", potion.toString());
        return stack;
    }
}
