/*
 * Client-only mod entry point under the same mod id, constructed only on the physical client, that
 * adds three key mapping registration listeners to the mod event bus.
 */
package com.telsanix;

import com.telsanix.client.HotkeyHandler;
import com.telsanix.client.SchematicPreviewInput;
import com.telsanix.keybind.KeyHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = WorldPanel.MOD_ID, dist = Dist.CLIENT)
public final class WorldPanelClient {
    public WorldPanelClient(IEventBus modEventBus) {
        modEventBus.addListener(KeyHandler::onRegisterKeyMappings);
        modEventBus.addListener(HotkeyHandler::registerKeys);
        modEventBus.addListener(SchematicPreviewInput::registerKeys);
    }
}
