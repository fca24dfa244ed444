/*
 * Carries one entity's UUID and a baby flag from the server to clients; encode and decode must
 * keep the same field order, and handle passes the decoded values to
 * NautilusBreedingEvents.setClientBabyState on the main thread.
 */
package com.dalbera.simplecoffins.network;

import com.dalbera.simplecoffins.event.NautilusBreedingEvents;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record NautilusBabySyncPacket(UUID entityUuid, boolean baby) {
    /**
     * The UUID is written before the boolean, and decode must read them back in that same order.
     */
    public static void encode(NautilusBabySyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.entityUuid);
        buffer.writeBoolean(packet.baby);
    }

    public static NautilusBabySyncPacket decode(FriendlyByteBuf buffer) {
        return new NautilusBabySyncPacket(buffer.m_130259_(), buffer.readBoolean());
    }

    public static void handle(NautilusBabySyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> NautilusBreedingEvents.setClientBabyState(packet.entityUuid, packet.baby));
        context.setPacketHandled(true);
    }
}
