// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
