/*
 * Carries one player name from the client to the server. The shared TYPE id and the single-string
 * codec let the network layer match the payload and decode it.
 */
package com.telsanix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * <b>Client → server</b>: asks for one player's current status. The server replies
 * with a {@link PlayerStatusResponse}.
 */
public record PlayerStatusRequest(String playerName) implements CustomPacketPayload {

    public static final Type<PlayerStatusRequest> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("worldpanel", "player_status_req"));

    /**
     * On the wire the payload is just the name as a UTF-8 string; map wraps the decoded text in a
     * new record and reads playerName back out when encoding.
     */
    public static final StreamCodec<ByteBuf, PlayerStatusRequest> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(PlayerStatusRequest::new, PlayerStatusRequest::playerName);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
