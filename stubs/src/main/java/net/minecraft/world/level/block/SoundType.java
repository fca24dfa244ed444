// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.block;

/**
 * Holds only a name, which toString returns; Minecraft's keeps volume, pitch and sound events.
 */
public class SoundType {
    public static final SoundType f_56724_ = new SoundType("bone_block");
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56742_ = new SoundType("stone");
    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
