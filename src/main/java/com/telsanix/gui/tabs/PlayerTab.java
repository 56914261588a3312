/*
 * Builds the local-player panel, where layout picks one of five sub-tab builders by subTabIndex
 * and each builder stacks widgets downward from y by advancing a running row value. Most toggles
 * and sliders first write the new value into a static field of ClientPanelState and then send a
 * ServerActionPacket through WorldPanelNetwork, so that shared state also seeds the widgets
 * whenever the layout is built again. Reach and max health only store the slider value, and a
 * separate button next to each sends it. Buttons that change the waypoint list or reset state call
 * screen.refresh after changing the state these rows are built from.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** Menu for the local player with sub-tabs: Mode / Movement / Vitals / Teleport / Misc. */
public final class PlayerTab extends AbstractTab {

    /**
     * Height of every widget row (buttons, toggles, sliders, edit boxes) in all five sub-tabs.
     */
    private static final int ROW_H = 20;
    /**
     * Spacing between widgets in a row and between consecutive rows of one section.
     */
    private static final int GAP   = 6;
    /**
     * Height of section headings and one-line hint labels.
     */
    private static final int SECTION_H = 14;
    /**
     * Larger vertical space used instead of GAP to separate one group of rows from the next.
     */
    private static final int SECTION_GAP = 14;

    public PlayerTab(WorldPanelScreen screen) { super(screen); }

    @Override
    public String labelKey() {
        return "screen.worldpanel.tab.player";
    }

    @Override
    public List<String> subTabs() {
        return List.of("Mode", "Movement", "Vitals", "Teleport", "Misc");
    }

    @Override
    public void layout(int x, int y, int w, int h) {
        // Indexes follow the order of subTabs(); any index other than 1 to 4, including 0, falls
        // through to the Mode layout.
        switch (subTabIndex) {
            case 1 -> layoutMovement(x, y, w, h);
            case 2 -> layoutVitals(x, y, w, h);
            case 3 -> layoutTeleport(x, y, w, h);
            case 4 -> layoutMisc(x, y, w, h);
            default -> layoutMode(x, y, w, h);
        }
    }

    // ─── Mode ───
    private void layoutMode(int x, int y, int w, int h) {
        int row = y;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.player.gameMode"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Four buttons and three gaps share the width, e.g. w = 300 gives (300 - 18) / 4 = 70 per
        // button, covering 298 pixels with 2 left over on the right.
        int gmW = (w - GAP * 3) / 4;
        String[] gmKeys = {
            "screen.worldpanel.player.gameMode.survival",
            "screen.worldpanel.player.gameMode.creative",
            "screen.worldpanel.player.gameMode.adventure",
            "screen.worldpanel.player.gameMode.spectator"
        };
        for (int i = 0; i < 4; i++) {
            // Copied so the lambda captures a fixed value; the number sent is the button's
            // position in gmKeys, 0 for survival up to 3 for spectator.
            int idx = i;
            screen.add(new PanelButton(x + i * (gmW + GAP), row, gmW, ROW_H,
                Component.translatable(gmKeys[i]),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_GAMEMODE, idx))));
        }
        // Leaves a section-sized gap before the toggles heading rather than a normal row gap.
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.player.toggles"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Two equal columns, e.g. w = 300 gives tW = 147 with the second column starting at x +
        // 153.
        int tW = (w - GAP) / 2;
        screen.add(new PanelToggle(x, row, tW, ROW_H,
            Component.translatable("screen.worldpanel.player.godMode"),
            ClientPanelState.godMode, on -> {
                ClientPanelState.godMode = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.GOD_MODE, on ? 1.0 : 0.0));
            }));
        screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
            Component.translatable("screen.worldpanel.player.noClip"),
            ClientPanelState.noClip, on -> {
                ClientPanelState.noClip = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.NO_CLIP, on ? 1.0 : 0.0));
            }));
        // Toggles are placed two per row, so the row advances after every second toggle.
        row += ROW_H + GAP;
        screen.add(new PanelToggle(x, row, tW, ROW_H,
            Component.translatable("screen.worldpanel.player.infiniteBreath"),
            ClientPanelState.infiniteBreath, on -> {
                ClientPanelState.infiniteBreath = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.INFINITE_BREATH, on ? 1.0 : 0.0));
            }));
        screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
            Component.translatable("screen.worldpanel.player.noFallDamage"),
            ClientPanelState.noFallDamage, on -> {
                ClientPanelState.noFallDamage = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.NO_FALL_DAMAGE, on ? 1.0 : 0.0));
            }));
        row += ROW_H + GAP;
        screen.add(new PanelToggle(x, row, tW, ROW_H,
            Component.translatable("screen.worldpanel.player.autoEat"),
            ClientPanelState.autoEat, on -> {
                ClientPanelState.autoEat = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.AUTO_EAT, on ? 1.0 : 0.0));
            }));

        screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
            Component.translatable("screen.worldpanel.player.invisible"),
            ClientPanelState.invisible, on -> {
                ClientPanelState.invisible = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.INVISIBLE, on ? 1.0 : 0.0));
            }));
    }

    // ─── Movement ───
    private void layoutMovement(int x, int y, int w, int h) {
        int row = y;
        // Speed sliders all span 0.1 to 20.0 and, unlike reach below, send a packet from the
        // callback on every value change as well as storing it.
        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.player.walkSpeed"),
            0.1, 20.0, ClientPanelState.walkSpeed, false,
            v -> { ClientPanelState.walkSpeed = v;
                   WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WALK_SPEED, v)); }));
        row += ROW_H + GAP;

        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.player.flySpeed"),
            0.1, 20.0, ClientPanelState.flySpeed, false,
            v -> { ClientPanelState.flySpeed = v;
                   WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FLY_SPEED, v)); }));
        row += ROW_H + GAP;

        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.player.jumpHeight"),
            0.1, 20.0, ClientPanelState.jumpHeight, false,
            v -> { ClientPanelState.jumpHeight = v;
                   WorldPanelNetwork.send(ServerActionPacket.of(ActionType.JUMP_HEIGHT, v)); }));
        row += ROW_H + GAP;

        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.player.swimSpeed"),
            0.1, 20.0, ClientPanelState.swimSpeed, false,
            v -> { ClientPanelState.swimSpeed = v;
                   WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SWIM_SPEED, v)); }));
        row += ROW_H + GAP;

        // Reach slider takes two thirds of the width and only stores reachBoost2; nothing is sent
        // until the button beside it is pressed.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
            Component.translatable("screen.worldpanel.player.reach"),
            0.0, 50.0, ClientPanelState.reachBoost2, false,
            v -> ClientPanelState.reachBoost2 = v));
        // With w = 300 the button starts at x + 206 and is 94 wide; it sends whatever reachBoost2
        // holds at click time.
        screen.add(new PanelButton(x + (w * 2 / 3) + GAP, row,
            w - (w * 2 / 3) - GAP, ROW_H,
            Component.translatable("screen.worldpanel.player.applyReach"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.REACH_EXTEND,
                ClientPanelState.reachBoost2))));
        row += ROW_H + GAP;

        screen.add(new PanelButton(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.player.resetMovement"),
            b -> {
                // Reach is zeroed here on its own and sent as a separate REACH_EXTEND 0.0 packet
                // next to RESET_MOVEMENT, then refresh follows so the sliders can be recreated
                // from the reset values.
                ClientPanelState.resetMovement();
                ClientPanelState.reachBoost2 = 0;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.RESET_MOVEMENT));
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.REACH_EXTEND, 0.0));
                screen.refresh();
            }));
    }

    // ─── Vitals ───
    private void layoutVitals(int x, int y, int w, int h) {
        int row = y;

        int mhSliderW = w * 2 / 3;
        int mhBtnW = w - mhSliderW - GAP;
        // Max health ranges from 2 to 200 and is only kept in ClientPanelState.maxHealth until
        // Apply sends it.
        screen.add(new PanelSlider(x, row, mhSliderW, ROW_H,
            Component.literal("Max health (HP)"),
            2, 200, ClientPanelState.maxHealth, true,
            v -> ClientPanelState.maxHealth = v));
        screen.add(new PanelButton(x + mhSliderW + GAP, row, mhBtnW, ROW_H,
            Component.literal("Apply"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_MAX_HEALTH,
                ClientPanelState.maxHealth))));
        row += ROW_H + GAP;

        int halfW = (w - GAP) / 2;
        // Both toggles share the row in halves and send 1.0 or 0.0; the hunger toggle uses the
        // SET_MAX_HUNGER action.
        screen.add(new PanelToggle(x, row, halfW, ROW_H,
            Component.literal("No hunger drain"),
            ClientPanelState.noHungerDrain, on -> {
                ClientPanelState.noHungerDrain = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_MAX_HUNGER,
                    on ? 1.0 : 0.0));
            }));
        screen.add(new PanelToggle(x + halfW + GAP, row, halfW, ROW_H,
            Component.literal("Auto-attack in front"),
            ClientPanelState.autoAttack, on -> {
                ClientPanelState.autoAttack = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.AUTO_ATTACK,
                    on ? 1.0 : 0.0));
            }));
        row += ROW_H + GAP;

        // Unlike max health, the range slider sends SET_AUTO_ATTACK_RANGE on every change.
        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.literal("Auto-attack range"),
            1.0, 20.0, ClientPanelState.autoAttackRange, true,
            v -> { ClientPanelState.autoAttackRange = v;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_AUTO_ATTACK_RANGE, v)); }));
        row += ROW_H + GAP;

        // Four one-shot action buttons use the same quarter-width split as the game mode row and
        // send packets without arguments.
        int vW = (w - GAP * 3) / 4;
        screen.add(new PanelButton(x, row, vW, ROW_H,
            Component.translatable("screen.worldpanel.player.heal"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.HEAL))));
        screen.add(new PanelButton(x + (vW + GAP), row, vW, ROW_H,
            Component.translatable("screen.worldpanel.player.feed"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FEED))));
        screen.add(new PanelButton(x + (vW + GAP) * 2, row, vW, ROW_H,
            Component.translatable("screen.worldpanel.player.resetXp"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.XP_RESET))));
        screen.add(new PanelButton(x + (vW + GAP) * 3, row, vW, ROW_H,
            Component.translatable("screen.worldpanel.player.wearHead"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WEAR_HEAD))));
        row += ROW_H + SECTION_GAP;

        // Field width is at least 60 or a third of the row, and the Add button takes the rest.
        int xpFieldW = Math.max(60, w / 3);
        int xpBtnW = w - xpFieldW - GAP;
        EditBox xpField = new EditBox(Minecraft.getInstance().font, x, row, xpFieldW, ROW_H,
            Component.translatable("screen.worldpanel.player.xpAmount"));
        xpField.setValue("100");
        // Filter lets through only an empty string or an optional minus followed by digits, so
        // partial input such as "-" can still sit in the field.
        xpField.setFilter(s -> s.isEmpty() || s.matches("-?\\d+"));
        // Nine characters bound the digits to 999999999, which fits in an int; a leading minus
        // leaves eight digits.
        xpField.setMaxLength(9);
        screen.add(xpField);
        screen.add(new PanelButton(x + xpFieldW + GAP, row, xpBtnW, ROW_H,
            Component.translatable("screen.worldpanel.player.addXp"),
            b -> {
                // An empty field or a lone "-" makes parseInt throw, and the click is then dropped
                // without sending anything.
                try {
                    int n = Integer.parseInt(xpField.getValue());
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.XP_ADD, n));
                } catch (NumberFormatException ignored) {}
            }));
    }

    // ─── Teleport ───
    private void layoutTeleport(int x, int y, int w, int h) {
        int row = y;

        // Home teleport is a one-shot request with no arguments.
        screen.add(new PanelButton(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.player.home"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TELEPORT_HOME))));
        row += ROW_H + GAP;

        // Name field is at least 80 wide or half the row, with the save button taking the
        // remainder.
        int wpFieldW = Math.max(80, w / 2);
        int wpBtnW = w - wpFieldW - GAP;
        EditBox waypointName = new EditBox(Minecraft.getInstance().font, x, row, wpFieldW, ROW_H,
            Component.translatable("screen.worldpanel.player.waypointName"));
        waypointName.setMaxLength(32);
        screen.add(waypointName);
        screen.add(new PanelButton(x + wpFieldW + GAP, row, wpBtnW, ROW_H,
            Component.translatable("screen.worldpanel.player.saveWaypoint"),
            b -> {
                // Saving is skipped for a blank or whitespace-only name and when there is no local
                // player; duplicate names are added as separate entries.
                String name = waypointName.getValue().trim();
                net.minecraft.client.player.LocalPlayer player = Minecraft.getInstance().player;
                if (player == null || name.isEmpty()) return;
                // The waypoint records the player's position at the moment of the click.
                ClientPanelState.waypoints.add(new ClientPanelState.Waypoint(
                    name, player.getX(), player.getY(), player.getZ()));
                screen.refresh();
            }));
        row += ROW_H + GAP;

        // One row per saved waypoint, in list order, each with a teleport button showing name and
        // coordinates and a 24-wide delete button.
        for (int i = 0; i < ClientPanelState.waypoints.size(); i++) {
            ClientPanelState.Waypoint wp = ClientPanelState.waypoints.get(i);
            // Captured so the delete button removes the entry at this row's position in the list.
            int idx = i;
            int goW = w - 24 - GAP;
            Component label = Component.literal(wp.name() + "  ")
                .append(Component.literal(wp.displayCoords()).withStyle(ChatFormatting.GRAY));
            // Teleport sends the stored coordinates of the waypoint captured for this row.
            screen.add(new PanelButton(x, row, goW, ROW_H, label,
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TELEPORT,
                    wp.x(), wp.y(), wp.z()))));
            screen.add(new PanelButton(x + goW + GAP, row, 24, ROW_H, Component.literal("✕"),
                b -> { ClientPanelState.waypoints.remove(idx); screen.refresh(); }));
            row += ROW_H + GAP;
        }

        // Coordinate fields are prefilled with the player's current position, or 0, 64, 0 when no
        // local player exists.
        net.minecraft.client.player.LocalPlayer player = Minecraft.getInstance().player;
        double cx = player == null ? 0 : player.getX();
        double cy = player == null ? 64 : player.getY();
        double cz = player == null ? 0 : player.getZ();

        // Three quarter-width coordinate fields, and the Go button takes what remains, e.g. w =
        // 300 gives coordW = 70 and tpBtnW = 300 - 228 = 72.
        int coordW = (w - GAP * 3) / 4;
        int tpBtnW = w - (coordW + GAP) * 3;

        EditBox xb = coordField(x,             row, coordW, ROW_H, "X", cx);
        EditBox yb = coordField(x + (coordW + GAP), row, coordW, ROW_H, "Y", cy);
        EditBox zb = coordField(x + (coordW + GAP) * 2, row, coordW, ROW_H, "Z", cz);
        screen.add(xb); screen.add(yb); screen.add(zb);
        screen.add(new PanelButton(x + (coordW + GAP) * 3, row, tpBtnW, ROW_H,
            Component.translatable("screen.worldpanel.player.teleportGo"),
            b -> {
                // If any of the three fields does not parse, such as an empty field or a lone "-",
                // no teleport is sent.
                try {
                    double tx = Double.parseDouble(xb.getValue());
                    double ty = Double.parseDouble(yb.getValue());
                    double tz = Double.parseDouble(zb.getValue());
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TELEPORT, tx, ty, tz));
                } catch (NumberFormatException ignored) {}
            }));
    }

    // ---- Misc ----

    private void layoutMisc(int x, int y, int w, int h) {
        int row = y;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Camera").withStyle(ChatFormatting.AQUA),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Free-cam toggle follows the same store-then-send pattern as the Mode toggles.
        screen.add(new PanelToggle(x, row, (w - GAP) / 2, ROW_H,
            Component.literal("Free-cam (spectator)"),
            ClientPanelState.freeCam, on -> {
                ClientPanelState.freeCam = on;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREE_CAM, on ? 1.0 : 0.0));
            }));
        row += ROW_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal(
                "Switches you to spectator mode and back. Body stays where you turned it on.")
                .withStyle(ChatFormatting.DARK_GRAY),
            PanelLabel.Style.HINT));
        row += SECTION_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.player.serverCmd"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Command field takes three quarters of the row and the send button the rest.
        int cmdFieldW = w * 3 / 4;
        int cmdBtnW = w - cmdFieldW - GAP;
        EditBox cmdField = new EditBox(Minecraft.getInstance().font, x, row, cmdFieldW, ROW_H,
            Component.translatable("screen.worldpanel.player.cmdHint"));
        // Field starts from the last stored command text, and the responder below keeps that copy
        // in step with every edit.
        cmdField.setValue(ClientPanelState.chatCommand);
        cmdField.setMaxLength(256);
        cmdField.setResponder(s -> ClientPanelState.chatCommand = s);
        screen.add(cmdField);
        // Sends the field's current text as-is on click, including when it is empty.
        screen.add(new PanelButton(x + cmdFieldW + GAP, row, cmdBtnW, ROW_H,
            Component.translatable("screen.worldpanel.player.sendCmd"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SEND_COMMAND,
                cmdField.getValue()))));
        row += ROW_H + 4;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.player.cmdHint2"),
            PanelLabel.Style.HINT));
    }

    /**
     * Creates a coordinate edit box whose hint is the axis letter and whose initial text is the
     * value rounded to one decimal, e.g. 12.46 becomes "12.5".
     */
    private static EditBox coordField(int x, int y, int w, int h, String hint, double initial) {
        EditBox box = new EditBox(Minecraft.getInstance().font, x, y, w, h,
            Component.literal(hint));
        // مقادیر اعشاری با نقطه فرمت می‌شوند (نه locale) تا فیلتر عددی همیشه معتبر بماند.
        box.setValue(String.format(Locale.ROOT, "%.1f", initial));
        // Filter accepts in-progress text such as "-", "-." or "12." so typing is not blocked;
        // input like "." passes here but then fails parsing when Go is clicked.
        box.setFilter(s -> s.isEmpty() || s.equals("-") || s.matches("-?\\d*\\.?\\d*"));
        // Sixteen characters cap the length of a typed coordinate.
        box.setMaxLength(16);
        return box;
    }
}
