/*
 * Lists the players known to the client connection, sorted by lowercased name, each as a button
 * that opens PlayerAdminScreen for that name with the screen current at click time as its parent.
 * Above the list sit a hint and a button that sends EXPORT_GROUPS to the server. When there is no
 * connection or no players, a single message is shown and layout returns early.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.PlayerAdminScreen;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/**
 * Listing of online players. Clicking a player opens the admin screen
 * for that player.
 */
public final class PlayersTab extends AbstractTab {

    /**
     * Height of each player button and the export button.
     */
    private static final int ROW_H = 20;
    private static final int GAP   = 6;
    private static final int SECTION_H = 14;

    public PlayersTab(WorldPanelScreen screen) { super(screen); }

    @Override
    public String labelKey() { return "screen.worldpanel.tab.players"; }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Online players").withStyle(ChatFormatting.AQUA),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Players are copied into an ArrayList so the list can be sorted without reordering the
        // connection's own collection.
        List<PlayerInfo> infos = new ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() != null) {
            infos.addAll(mc.getConnection().getOnlinePlayers());
            // Sorting on the lowercased name keeps case from splitting the order, e.g. "bob" comes
            // before "Carl".
            infos.sort(Comparator.comparing(
                p -> p.getProfile().name().toLowerCase()));
        }

        // Also reached when getConnection() is null, since the list is then never filled.
        if (infos.isEmpty()) {
            screen.add(new PanelLabel(x, row, w, ROW_H,
                Component.literal("No players found (singleplayer?)")
                    .withStyle(ChatFormatting.GRAY),
                PanelLabel.Style.BODY));
            return;
        }

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal(
                "Click a player to open the admin panel (inventory, kill, gamemode, fly, god, effects, lightning, TNT, max HP).")
                .withStyle(ChatFormatting.DARK_GRAY),
            PanelLabel.Style.HINT));
        row += SECTION_H + 4;

        // اکسپورت گروه‌های مجوز به همراه README روی دسکتاپ
        screen.add(new PanelButton(x, row, w, ROW_H,
            Component.literal("Export permission groups + README to Desktop"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.EXPORT_GROUPS))));
        // Extra spacing of 8 separates the export button from the player rows.
        row += ROW_H + 8;

        for (PlayerInfo info : infos) {
            String name = info.getProfile().name();
            // Compares case-insensitively with the local player's profile name, falling back to an
            // empty string when there is no local player.
            boolean isSelf = name.equalsIgnoreCase(
                Minecraft.getInstance().player == null ? "" :
                    Minecraft.getInstance().player.getGameProfile().name());
            Component label = Component.literal(name)
                .withStyle(isSelf ? ChatFormatting.GOLD : ChatFormatting.WHITE);
            // The local player's row is gold and gets a "(you)" suffix on a copy of the label;
            // every row, including self, opens the admin screen.
            screen.add(new PanelButton(x, row, w, ROW_H,
                isSelf ? label.copy().append(Component.literal("  (you)")
                    .withStyle(ChatFormatting.DARK_GRAY)) : label,
                b -> Minecraft.getInstance().setScreen(new PlayerAdminScreen(
                    Minecraft.getInstance().screen, name))));
            row += ROW_H + GAP;
        }
    }
}
