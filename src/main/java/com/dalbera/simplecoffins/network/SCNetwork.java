/*
 * Owns the mod's single network channel, registers the baby-state packet on it for the
 * server-to-client direction, and offers two helpers that send that packet either to everyone
 * tracking an entity or to one player. register must run once before either send helper is used.
 */
package com.dalbera.simplecoffins.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SCNetwork {
    /**
     * Both sides accept only this exact string, so a peer reporting any other version is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Each registered message takes the next index, starting at 0, so register should run only
     * once.
     */
    private static int packetIndex = 0;

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("simplecoffins", "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .simpleChannel();

    private SCNetwork() {
    }

    public static void register() {
        CHANNEL.messageBuilder(NautilusBabySyncPacket.class, packetIndex++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(NautilusBabySyncPacket::encode)
                .decoder(NautilusBabySyncPacket::decode)
                .consumerMainThread(NautilusBabySyncPacket::handle)
                .add();
    }

    public static void sendToTracking(Entity entity, NautilusBabySyncPacket packet) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), packet);
    }

    public static void sendToPlayer(ServerPlayer player, NautilusBabySyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
