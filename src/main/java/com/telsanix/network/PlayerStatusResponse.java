/*
 * Carries one player's status from the server to the client: four flags, an int game mode, a
 * double max health and two strings. type() returns the shared TYPE so the payload can be matched
 * to its registered codec and handler.
 */
package com.telsanix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * <b>Server → client</b>: the queried player's status, cached client-side for the
 * GUI's per-player controls.
 */
public record PlayerStatusResponse(String playerName, boolean godMode, boolean mayFly,
                                   boolean flying, boolean invisible, int gameMode,
                                   double maxHealth, String group, String featuresCsv) implements CustomPacketPayload {

    public static final Type<PlayerStatusResponse> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("worldpanel", "player_status_resp"));

    /**
     * composite writes and reads the nine fields in exactly this order, so moving or inserting a
     * line here changes the wire layout for both sides at once. The final constructor reference
     * receives the decoded values in that same order.
     */
    public static final StreamCodec<ByteBuf, PlayerStatusResponse> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PlayerStatusResponse::playerName,
            ByteBufCodecs.BOOL, PlayerStatusResponse::godMode,
            ByteBufCodecs.BOOL, PlayerStatusResponse::mayFly,
            ByteBufCodecs.BOOL, PlayerStatusResponse::flying,
            ByteBufCodecs.BOOL, PlayerStatusResponse::invisible,
            ByteBufCodecs.INT, PlayerStatusResponse::gameMode,
            ByteBufCodecs.DOUBLE, PlayerStatusResponse::maxHealth,
            ByteBufCodecs.STRING_UTF8, PlayerStatusResponse::group,
            ByteBufCodecs.STRING_UTF8, PlayerStatusResponse::featuresCsv,
            PlayerStatusResponse::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
