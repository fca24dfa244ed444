// Stand-in of the host (Minecraft 1.20.1): the sounds the mod plays; the mod relies on no sound's identity, so each is named after its field.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11773_ = new SoundEvent("minecraft:f_11773_");
    public static final SoundEvent f_11779_ = new SoundEvent("minecraft:f_11779_");
    public static final SoundEvent f_11782_ = new SoundEvent("minecraft:f_11782_");
    public static final SoundEvent f_11912_ = new SoundEvent("minecraft:f_11912_");
    public static final SoundEvent f_11993_ = new SoundEvent("minecraft:f_11993_");
    public static final SoundEvent f_12381_ = new SoundEvent("minecraft:f_12381_");
    public static final SoundEvent f_12424_ = new SoundEvent("minecraft:f_12424_");
    public static final SoundEvent f_12630_ = new SoundEvent("minecraft:f_12630_");
    public static final SoundEvent f_215692_ = new SoundEvent("minecraft:f_215692_");
    public static final SoundEvent f_271174_ = new SoundEvent("minecraft:f_271174_");
    public static final SoundEvent f_271452_ = new SoundEvent("minecraft:f_271452_");

    private SoundEvents() {
    }
}
