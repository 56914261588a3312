package com.telsanix.client;

import com.telsanix.client.editor.EditorState;
import com.telsanix.gui.ClientPanelState;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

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

    /** While the editor is on, LMB on a block sets corner A instead of breaking it. */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().isClientSide() && ClientPanelState.editorActive) {
            EditorState.setA(event.getPos());
            event.setCanceled(true);
        }
    }

    /** While the editor is on, RMB on a block sets corner B instead of using it. */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide() && ClientPanelState.editorActive) {
            EditorState.setB(event.getPos());
            event.setCanceled(true);
        }
    }
}
