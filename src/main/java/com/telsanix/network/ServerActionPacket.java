/*
 * Encodes one client-to-server panel action as an action type, three doubles and a string. The
 * static of builders fill unused slots with zeros and an empty string, so every packet sends all
 * five fields no matter how many the action reads.
 */
package com.telsanix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * One panel action sent from the client to the server: which action, plus up to
 * three numeric params and one string param.
 */
public record ServerActionPacket(ActionType action, double p1, double p2, double p3, String s)
        implements CustomPacketPayload {

    public static final Type<ServerActionPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("worldpanel", "server_action"));

    /**
     * The action is sent as its enum ordinal in a VAR_INT and turned back with
     * ActionType.fromOrdinal. Reordering or inserting ActionType constants therefore changes which
     * action a given number means, and client and server must share the same enum order.
     */
    public static final StreamCodec<ByteBuf, ServerActionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, p -> p.action().ordinal(),
            ByteBufCodecs.DOUBLE, ServerActionPacket::p1,
            ByteBufCodecs.DOUBLE, ServerActionPacket::p2,
            ByteBufCodecs.DOUBLE, ServerActionPacket::p3,
            ByteBufCodecs.STRING_UTF8, ServerActionPacket::s,
            (o, p1, p2, p3, s) -> new ServerActionPacket(ActionType.fromOrdinal(o), p1, p2, p3, s));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Convenience builders; unused params default to 0 and an empty string.
    public static ServerActionPacket of(ActionType action) { return new ServerActionPacket(action, 0, 0, 0, ""); }
    public static ServerActionPacket of(ActionType action, double p1) { return new ServerActionPacket(action, p1, 0, 0, ""); }
    public static ServerActionPacket of(ActionType action, double p1, double p2, double p3) { return new ServerActionPacket(action, p1, p2, p3, ""); }
    /**
     * String-only builder: all three numeric slots go over the wire as 0.
     */
    public static ServerActionPacket of(ActionType action, String s) { return new ServerActionPacket(action, 0, 0, 0, s); }
    public static ServerActionPacket of(ActionType action, double p1, double p2, double p3, String s) { return new ServerActionPacket(action, p1, p2, p3, s); }
}
