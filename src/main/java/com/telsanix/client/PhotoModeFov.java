/*
 * While photo mode is on, this replaces the field of view computed for the frame with
 * ClientPanelState.photoFov; when photo mode is off, the event is left alone and the normal FOV
 * applies.
 */
package com.telsanix.client;

import com.telsanix.gui.ClientPanelState;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class PhotoModeFov {

    private PhotoModeFov() {}

    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov event) {
        if (!ClientPanelState.photoMode) return;
        event.setFOV((float) ClientPanelState.photoFov);
    }
}
