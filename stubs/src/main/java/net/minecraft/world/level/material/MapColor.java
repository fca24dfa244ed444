// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.material;

/**
 * Holds no colour or id, unlike Minecraft's map colours.
 */
public final class MapColor {
    public static final MapColor f_283761_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();

    private MapColor() {
    }
}
