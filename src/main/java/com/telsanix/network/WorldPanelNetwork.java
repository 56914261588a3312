package com.telsanix.network;

import com.telsanix.client.PlayerStatusCache;
import com.telsanix.server.PlayerStatusHandler;
import com.telsanix.server.SchematicHandler;
import com.telsanix.server.ServerActionHandler;

import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the packets and provides send helpers for clients. */
public final class WorldPanelNetwork {

    private WorldPanelNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // The version string "1" must match on client and server. Bump it whenever any codec or
        // the action ordering changes in a way that breaks the wire format.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                ServerActionPacket.TYPE, ServerActionPacket.STREAM_CODEC,
                ServerActionHandler::handle);
        registrar.playToServer(
                SchematicPacket.TYPE, SchematicPacket.STREAM_CODEC,
                SchematicHandler::handle);
        registrar.playToServer(
                PlayerStatusRequest.TYPE, PlayerStatusRequest.STREAM_CODEC,
                PlayerStatusHandler::handleRequest);
        // Runs the cache update straight from the handler. Any reads of the cache from the GUI
        // should expect the update to arrive asynchronously after a request.
        registrar.playToClient(
                PlayerStatusResponse.TYPE, PlayerStatusResponse.STREAM_CODEC,
                (packet, ctx) -> PlayerStatusCache.update(packet));
    }

    /** Sends an action from the client to the server. */
    public static void send(ServerActionPacket packet) {
        // Client-side only: the distributor class is client code, so calling this on a dedicated
        // server fails.
        ClientPacketDistributor.sendToServer(packet);
    }

    /** Sends a placed schematic to the server to be pasted. */
    public static void send(SchematicPacket packet) {
        ClientPacketDistributor.sendToServer(packet);
    }

    /** Asks the server for a player's status. */
    public static void send(PlayerStatusRequest packet) {
        ClientPacketDistributor.sendToServer(packet);
    }
}
