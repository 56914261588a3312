/*
 * Builds photo-mode, free-cam and cosmetic controls in one column, reading and writing
 * ClientPanelState fields. Photo mode, free-cam, particle and trail choices are also sent to the
 * server as ServerActionPackets, while hide-HUD, FOV and the live HUD overlay only change client
 * state. The particle and trail rows are button groups identified by array position: a click
 * stores the index, sends it and calls screen.refresh, because each button's highlight is fixed
 * when it is built.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.HelpButton;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.network.chat.Component;

/** Photo-mode + free-cam controls + cosmetic particles + movement trails. */
public final class PhotoTab extends AbstractTab {

    /**
     * Layout metrics in GUI units: row height, in-row gap, section header height and gap between
     * sections.
     */
    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    public PhotoTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.photo"; }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        // The header is shortened by 22 and raised 2 to make room for the 16-unit help button at
        // the right edge, which sits 2 units in from x+w and 4 above the row.
        screen.add(new PanelLabel(x, row - 2, w - 22, SECTION_H,
                Component.literal("Photo mode").withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE), PanelLabel.Style.SECTION));
        screen.add(new HelpButton(x + w - 18, row - 4, 16,
                "Toggle Photo mode to hide HUD and use a wider FOV.\n" +
                "Free-cam (Player → Misc or hotkey) lets you orbit yourself.\n" +
                "Use F1 to quickly hide/show all overlays if needed."));
        row += SECTION_H + 4;

        // Two columns, each half the width minus one gap, reused by every paired or single toggle
        // below.
        int halfW = (w - GAP) / 2;
        screen.add(new PanelToggle(x, row, halfW, ROW_H,
                Component.literal("Photo mode"),
                ClientPanelState.photoMode, on -> {
            ClientPanelState.photoMode = on;
            // Sent as 1.0 or 0.0 after the client flag is updated; the free-cam toggle follows the
            // same pattern.
            WorldPanelNetwork.send(ServerActionPacket.of(ActionType.PHOTO_MODE, on ? 1.0 : 0.0));
        }));
        // This toggle only sets a client flag and sends no packet.
        screen.add(new PanelToggle(x + halfW + GAP, row, halfW, ROW_H,
                Component.literal("Hide HUD when ON"),
                ClientPanelState.photoHideHud,
                on -> ClientPanelState.photoHideHud = on));
        row += ROW_H + 6;

        // The FOV value is stored as it moves, from 20 to 170, with no packet sent.
        screen.add(new PanelSlider(x, row, w, ROW_H,
                Component.literal("FOV (active in Photo mode)"),
                20, 170, ClientPanelState.photoFov, true,
                v -> ClientPanelState.photoFov = v));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Free orbit camera").withStyle(net.minecraft.ChatFormatting.AQUA), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        screen.add(new PanelToggle(x, row, halfW, ROW_H,
                Component.literal("Free-cam (spectator)"),
                ClientPanelState.freeCam, on -> {
            ClientPanelState.freeCam = on;
            WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREE_CAM, on ? 1.0 : 0.0));
        }));
        row += ROW_H + 6;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Body stays put. Fly around with WASD/Space/Shift. Scroll changes speed.")
                .withStyle(net.minecraft.ChatFormatting.DARK_GRAY), PanelLabel.Style.HINT));
        row += SECTION_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Cosmetic FX").withStyle(net.minecraft.ChatFormatting.GOLD), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Particle picker — one button per option.
        String[] particles = {"Off", "Halo", "Fire", "Sparkle", "Hearts", "Notes"};
        // Each option gets an equal share of the width minus one gap; w=300 with six options gives
        // 50-6=44, steps of 50, and the last button ends at x+294.
        int pW = (w / particles.length) - GAP;
        for (int i = 0; i < particles.length; i++) {
            // The loop index is copied into a final local so the click lambda can capture it.
            final int kind = i;
            // The currently stored choice is drawn aqua and the others gray.
            boolean active = ClientPanelState.cosmeticParticle == i;
            screen.add(new PanelButton(x + (pW + GAP) * i, row, pW, ROW_H,
                    Component.literal(particles[i]).withStyle(active ? net.minecraft.ChatFormatting.AQUA : net.minecraft.ChatFormatting.GRAY),
                    b -> {
                        ClientPanelState.cosmeticParticle = kind;
                        // The array index is the value sent, so reordering the names changes what
                        // each button transmits.
                        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.COSMETIC_PARTICLE, kind));
                        // The colours were fixed at construction, so refresh is what lets the new
                        // choice show as highlighted.
                        screen.refresh();
                    }));
        }
        row += ROW_H + 6;

        // Trails follow the same pattern as particles, with their own field and action type, and
        // index 0 is Off in both rows.
        String[] trails = {"Off", "Fire", "Ice", "Flowers", "Lava", "Portal"};
        int tW = (w / trails.length) - GAP;
        for (int i = 0; i < trails.length; i++) {
            final int kind = i;
            boolean active = ClientPanelState.movementTrail == i;
            screen.add(new PanelButton(x + (tW + GAP) * i, row, tW, ROW_H,
                    Component.literal(trails[i]).withStyle(active ? net.minecraft.ChatFormatting.AQUA : net.minecraft.ChatFormatting.GRAY),
                    b -> {
                        ClientPanelState.movementTrail = kind;
                        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MOVEMENT_TRAIL, kind));
                        screen.refresh();
                    }));
        }
        // The final toggle only flips a client flag and sends nothing.
        row += ROW_H + SECTION_GAP;

        // Live HUD overlay toggle
        screen.add(new PanelToggle(x, row, halfW, ROW_H,
                Component.literal("Live HUD overlay (active toggles)"),
                ClientPanelState.liveHudOverlay,
                on -> ClientPanelState.liveHudOverlay = on));
    }
}
