// Stand-in for Forge's SimpleChannel: encodes each message it sends and, where the target reaches the local player, decodes and handles it on the client.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    /**
     * The id and direction are ignored, so messages are told apart only by their class.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type);
    }

    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        MessageBuilder<MSG> registered = (MessageBuilder<MSG>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder.accept(message, buf);
        // Delivery happens at once, in the same process, and only when the client's player is a
        // ServerPlayer that the target reaches, whereas Forge sends the bytes over the network
        // connection.
        if (Minecraft.m_91087_().f_91074_ instanceof ServerPlayer local && target.reaches().test(local)) {
            MSG received = registered.decoder.apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context();
            context.enqueueWork(() -> registered.consumer.accept(received, () -> context));
            context.setPacketHandled(true);
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type) { this.type = type; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() { messages.put(type, this); }
    }
}
