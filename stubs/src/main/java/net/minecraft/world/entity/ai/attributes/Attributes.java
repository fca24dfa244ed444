// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Unlike the game's ranged attributes, these carry no bounds to clamp values to.
     */
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D);

    private Attributes() {
    }
}
