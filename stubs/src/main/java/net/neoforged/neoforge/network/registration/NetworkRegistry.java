// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stand-in only: the registered payloads, and the one connection between the local client and the
 * integrated server. Each payload really goes through its codec on a netty buffer.
 */
public final class NetworkRegistry {
    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                 IPayloadHandler<T> handler) {}

    private static final Map<Identifier, Entry<?>> TO_SERVER = new HashMap<>();
    private static final Map<Identifier, Entry<?>> TO_CLIENT = new HashMap<>();
    private static Player serverSide;
    private static Player clientSide;

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void register(boolean toServer, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        (toServer ? TO_SERVER : TO_CLIENT).put(type.id(), new Entry<>(codec, handler));
    }

    /** Joins the local client's player to its player on the integrated server. */
    public static void connect(Player serverPlayer, Player clientPlayer) {
        serverSide = serverPlayer;
        clientSide = clientPlayer;
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(TO_SERVER, payload, serverSide);
    }

    public static void sendToClient(CustomPacketPayload payload) {
        deliver(TO_CLIENT, payload, clientSide);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<Identifier, Entry<?>> table,
                                                                CustomPacketPayload payload, Player receiver) {
        Entry<T> entry = (Entry<T>) table.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILT_IN);
        try {
            // Unlike NeoForge, which sends the payload over the connection and returns before the
            // other side handles it, this stub encodes, decodes and runs the handler at once on
            // the calling thread, so the handler finishes before sendToServer or sendToClient
            // returns.
            entry.codec().encode(buf, (T) payload);
            T decoded = entry.codec().decode(buf);
            entry.handler().handle(decoded, new IPayloadContext() {
                @Override public Player player() { return receiver; }
                @Override public void reply(CustomPacketPayload answer) {
                    if (table == TO_SERVER) sendToClient(answer);
                    else sendToServer(answer);
                }
            });
        } finally {
            buf.release();
        }
    }
}
