package com.telsanix.keybind;

import com.mojang.blaze3d.platform.InputConstants;
import com.telsanix.gui.WorldPanelScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

/**
 * Registers and listens for the bind that opens the panel.
 */
@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class KeyHandler {

    private KeyHandler() {}

    /** The configurable bind that opens the panel (default M). */
    public static final KeyMapping OPEN_PANEL = new KeyMapping(
            "key.worldpanel.open",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_M),
            KeyMapping.Category.MISC);

    /** Registers the binding with the game. */
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Must be subscribed on the mod event bus elsewhere; this class's annotation registers
        // only the static event handlers.
        event.register(OPEN_PANEL);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Drains every queued press in one pass so extra presses don't carry over to a later key
        // event.
        while (OPEN_PANEL.consumeClick()) {
            Minecraft mc = Minecraft.getInstance();
            // Only open from gameplay with no other screen in the way.
            if (mc.screen == null && mc.player != null && mc.level != null) {
                mc.setScreen(new WorldPanelScreen());
            }
        }
    }
}
