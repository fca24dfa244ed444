// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.network.protocol;

public interface Packet {
}
