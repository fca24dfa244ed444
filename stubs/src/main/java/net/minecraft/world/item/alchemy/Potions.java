// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion f_43598_ = new Potion("minecraft:empty");
    public static final Potion f_43599_ = new Potion("minecraft:water");

    private Potions() {
    }
}
