/*
 * Hides the GUI on the client tick when photo mode with HUD hiding turns on. On the tick it turns
 * off, it puts back the hideGui setting from before.
 */
package com.telsanix.client;

import com.telsanix.gui.ClientPanelState;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class PhotoModeHud {

    /**
     * This holds the player's own setting, so leaving photo mode does not force the GUI visible if
     * it was already hidden.
     */
    private static boolean savedHideGui;
    private static boolean wasInPhotoMode;

    private PhotoModeHud() {}

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        boolean photoOn = ClientPanelState.photoMode && ClientPanelState.photoHideHud;
        // Acting only on these transitions leaves hideGui untouched in between, so a manual toggle
        // during photo mode is not overridden each tick.
        if (photoOn && !wasInPhotoMode) {
            savedHideGui = mc.options.hideGui;
            mc.options.hideGui = true;
            wasInPhotoMode = true;
        } else if (!photoOn && wasInPhotoMode) {
            mc.options.hideGui = savedHideGui;
            wasInPhotoMode = false;
        }
    }
}
