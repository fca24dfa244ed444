// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
