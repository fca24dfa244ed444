// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE, WATER_CREATURE, MISC
}
