// Stand-in of the host (Minecraft 1.20.1): the particle kinds the mod sends; names the mod does not rely on are the field names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("minecraft:block");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("minecraft:heart");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:f_123748_");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("minecraft:f_123769_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:f_123796_");

    private ParticleTypes() {
    }
}
