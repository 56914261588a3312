/*
 * Draws a half-transparent box in the top-left corner that lists each panel feature that is on,
 * reading every flag from the static fields of ClientPanelState on each frame. onRender builds a
 * list of coloured lines through line() and then sizes and paints the box from that list. Nothing
 * is kept between frames, so a changed toggle shows on the next frame.
 */
package com.telsanix.client;

import com.telsanix.gui.ClientPanelState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Client-only HUD list of every active panel toggle, drawn once a frame, after the hotbar layer.
 */
@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class LiveHudOverlay {

    /**
     * Only static methods are used, so there are no instances.
     */
    private LiveHudOverlay() {}

    @SubscribeEvent
    public static void onRender(RenderGuiLayerEvent.Post event) {
        // Checks run cheapest first; no lines are built for any other layer, when the overlay is
        // off, the GUI is hidden, no player exists, or photo mode hides the HUD.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;
        if (!ClientPanelState.liveHudOverlay) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) return;
        if (mc.player == null) return;
        if (ClientPanelState.photoMode && ClientPanelState.photoHideHud) return;

        List<Component> lines = new ArrayList<>();
        if (ClientPanelState.godMode) lines.add(line("God mode", ChatFormatting.GOLD));
        if (ClientPanelState.noClip) lines.add(line("No-clip", ChatFormatting.AQUA));
        if (ClientPanelState.invisible) lines.add(line("Invisible", ChatFormatting.GRAY));
        if (ClientPanelState.infiniteBreath) lines.add(line("Infinite breath", ChatFormatting.BLUE));
        if (ClientPanelState.noFallDamage) lines.add(line("No fall", ChatFormatting.DARK_AQUA));
        if (ClientPanelState.autoEat) lines.add(line("Auto-eat", ChatFormatting.GREEN));
        if (ClientPanelState.autoAttack) lines.add(line("Auto-attack", ChatFormatting.RED));
        if (ClientPanelState.midasWalk) lines.add(line("Midas walk", ChatFormatting.GOLD));
        if (ClientPanelState.midasAttack) lines.add(line("Midas attack", ChatFormatting.YELLOW));
        if (ClientPanelState.treeFeller) lines.add(line("Tree feller", ChatFormatting.DARK_GREEN));
        if (ClientPanelState.veinMiner) lines.add(line("Vein miner", ChatFormatting.LIGHT_PURPLE));
        if (ClientPanelState.instantMine) lines.add(line("Instant mine", ChatFormatting.YELLOW));
        if (ClientPanelState.fullbright) lines.add(line("Fullbright", ChatFormatting.WHITE));
        if (ClientPanelState.freeCam) lines.add(line("Free-cam", ChatFormatting.LIGHT_PURPLE));
        if (ClientPanelState.noHungerDrain) lines.add(line("No hunger drain", ChatFormatting.GREEN));
        if (ClientPanelState.freezeTime) lines.add(line("Freeze time", ChatFormatting.AQUA));
        if (ClientPanelState.freezeMobs) lines.add(line("Freeze mobs", ChatFormatting.AQUA));
        // A weatherLock of 0 adds no line; 1 to 3 get names and any other value is shown as "?".
        if (ClientPanelState.weatherLock != 0) {
            String w = switch (ClientPanelState.weatherLock) {
                case 1 -> "clear";
                case 2 -> "rain";
                case 3 -> "thunder";
                default -> "?";
            };
            lines.add(line("Weather locked: " + w, ChatFormatting.AQUA));
        }
        // Time speed is shown only when it differs from 1.0 by more than 0.05, so 1.04 adds
        // nothing while 1.1 shows "Time speed: 1.1×".
        if (Math.abs(ClientPanelState.timeSpeed - 1.0) > 0.05) {
            lines.add(line(String.format("Time speed: %.1f×", ClientPanelState.timeSpeed),
                    ChatFormatting.AQUA));
        }
        // Scale uses a tighter 0.01 tolerance and two decimals, so 0.98 appears as "Scale: 0.98×".
        if (Math.abs(ClientPanelState.playerScale - 1.0) > 0.01) {
            lines.add(line(String.format("Scale: %.2f×", ClientPanelState.playerScale),
                    ChatFormatting.LIGHT_PURPLE));
        }
        if (ClientPanelState.cosmeticParticle != 0)  lines.add(line("FX: cosmetic", ChatFormatting.LIGHT_PURPLE));
        if (ClientPanelState.movementTrail != 0)      lines.add(line("FX: trail",    ChatFormatting.LIGHT_PURPLE));
        if (ClientPanelState.antiAfk)      lines.add(line("Anti-AFK", ChatFormatting.GRAY));

        // Returning here keeps an empty background box from being drawn when nothing is active.
        if (lines.isEmpty()) return;

        GuiGraphics g = event.getGuiGraphics();
        // Rows start 4 pixels from the corner and are 10 pixels apart.
        int x = 4, y = 4, rowH = 10;
        int boxW = 0;
        // The box width is the widest line as measured by the font, so the bullet is counted along
        // with the label.
        for (Component c : lines) boxW = Math.max(boxW, mc.font.width(c));
        // The fill pads 2 pixels on the top, left and bottom and 4 on the right; with 3 lines it
        // spans y from 2 to 36, in black at alpha 0x80.
        g.fill(x - 2, y - 2, x + boxW + 4, y + lines.size() * rowH + 2, 0x80000000);
        for (int i = 0; i < lines.size(); i++) {
            // The white argument is only the base colour; each Component's own styles still colour
            // the bullet and label.
            g.drawString(mc.font, lines.get(i), x, y + i * rowH, 0xFFFFFFFF);
        }
    }

    /**
     * Builds one row as a bullet in the feature's colour followed by the label forced to white, so
     * only the bullet carries the colour.
     */
    private static Component line(String txt, ChatFormatting color) {
        return Component.literal("● ").withStyle(color)
                .append(Component.literal(txt).withStyle(ChatFormatting.WHITE));
    }
}
