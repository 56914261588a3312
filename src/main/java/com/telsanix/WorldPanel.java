/*
 * Common mod entry point that NeoForge constructs on both client and server. It subscribes the
 * network payload registration to the mod event bus and registers the server config spec.
 */
package com.telsanix;

import com.telsanix.config.Config;
import com.telsanix.network.WorldPanelNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(WorldPanel.MOD_ID)
public final class WorldPanel {
    public static final String MOD_ID = "worldpanel";

    public WorldPanel(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(WorldPanelNetwork::register);
        container.registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
        // Client-only registration lives in WorldPanelClient, which is only
        // loaded on Dist.CLIENT.
    }
}
