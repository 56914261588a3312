package com.telsanix.client;

import com.telsanix.gui.ClientPanelState;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class ClientToolEvents {
    private ClientToolEvents() {}

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // This acts only on the client side. The maximum speed makes a block break as soon as
        // mining starts while the panel toggle is on.
        if (event.getEntity().level().isClientSide() && ClientPanelState.instantMine) {
            event.setNewSpeed(Float.MAX_VALUE);
        }
    }
}
