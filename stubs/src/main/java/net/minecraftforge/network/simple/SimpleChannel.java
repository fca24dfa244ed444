// Stand-in of Forge 47: a message channel. Client and server run in one process, so sending encodes the message,
// decodes it again and runs its handler as the client would.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import standin.Out;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) byType.get(message.getClass());
        if (builder == null || builder.direction != NetworkDirection.PLAY_TO_CLIENT) {
            throw new IllegalArgumentException("No client-bound message " + message.getClass().getName() + " on " + name);
        }
        // Both version predicates are tested on every send in this stub. Forge tests them once,
        // when a client connects, and refuses the connection rather than a single message.
        if (!clientAccepted.test(version) || !serverAccepted.test(version)) {
            throw new IllegalStateException("Channel " + name + " refused protocol version " + version);
        }
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            buffer.writeByte(builder.index);
            builder.encoder.accept(message, buffer);
            Out.line("packet " + name + " to player #" + player.m_19879_() + ": " + message);
            receive(buffer);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buffer) {
        MessageBuilder<M> builder = (MessageBuilder<M>) byIndex.get((int) buffer.readByte());
        M message = builder.decoder.apply(buffer);
        if (buffer.readableBytes() != 0) {
            throw new IllegalStateException(buffer.readableBytes() + " bytes left unread by " + builder.type.getName());
        }
        NetworkEvent.Context context = new NetworkEvent.Context();
        builder.consumer.accept(message, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs as queued work on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (message, context) -> {
                context.get().enqueueWork(() -> handler.accept(message, context));
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (channel.byIndex.putIfAbsent(index, this) != null || channel.byType.putIfAbsent(type, this) != null) {
                throw new IllegalStateException("Message " + type.getName() + " or index " + index + " is already on " + channel.name);
            }
        }
    }
}
