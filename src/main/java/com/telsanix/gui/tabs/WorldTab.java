/*
 * Builds the world tab of the panel by stacking headed sections for weather, time, biome painting,
 * world backup, server flags and difficulty into the owning screen, advancing a running row offset
 * after each block. Buttons send a one-shot ServerActionPacket through WorldPanelNetwork. Toggles
 * and most sliders first write their new value into a static ClientPanelState field and then send
 * it, so the next layout shows the same value. The biome painter keeps its choice and radius on
 * the client until Paint sends them together. The time-of-day slider starts from the loaded
 * level's clock through currentDayTime.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.picker.BiomePicker;
import com.telsanix.gui.widgets.HelpButton;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public final class WorldTab extends AbstractTab {

    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    public WorldTab(final WorldPanelScreen screen) {
        super(screen);
    }

    @Override
    public String labelKey() {
        return "screen.worldpanel.tab.world";
    }

    @Override
    public void layout(final int x, final int y, final int w, final int h) {
        int row = y;

        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.world.weather"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Three equal buttons with two gaps: w = 300 gives (300 - 12) / 3 = 96 each, placed at x,
        // x + 102 and x + 204.
        int weatherW = (w - GAP * 2) / 3;
        this.screen.add(new PanelButton(x, row, weatherW, ROW_H,
                Component.translatable("screen.worldpanel.weather.clear"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WEATHER_CLEAR))));
        this.screen.add(new PanelButton(x + weatherW + GAP, row, weatherW, ROW_H,
                Component.translatable("screen.worldpanel.weather.rain"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WEATHER_RAIN))));
        this.screen.add(new PanelButton(x + (weatherW + GAP) * 2, row, weatherW, ROW_H,
                Component.translatable("screen.worldpanel.weather.thunder"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WEATHER_THUNDER))));
        row += ROW_H + GAP;

        // Weather lock — one button per mode; the active mode is highlighted.
        int lockW = (w - GAP * 3) / 4;
        // Index i is both the label position and the mode number sent to the server: 0 off, 1
        // clear, 2 rain, 3 thunder. Reordering these names changes what each button sends.
        final String[] lockNames = { "Lock: OFF", "Lock: Clear", "Lock: Rain", "Lock: Thunder" };
        for (int i = 0; i < 4; i++) {
            // The loop index is copied into a final local so each lambda captures its own mode;
            // the changing loop variable can't be captured.
            final int mode = i;
            // The colour is chosen once, while this layout runs: the button matching the stored
            // lock mode is aqua and the rest are grey.
            boolean active = ClientPanelState.weatherLock == i;
            this.screen.add(new PanelButton(x + (lockW + GAP) * i, row, lockW, ROW_H,
                    Component.literal(lockNames[i]).withStyle(active
                            ? ChatFormatting.AQUA
                            : ChatFormatting.GRAY),
                    b -> {
                        ClientPanelState.weatherLock = mode;
                        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WEATHER_LOCK, mode));
                        // refresh() comes last, after the stored mode has changed, because the
                        // highlight colour is only read from ClientPanelState during layout.
                        this.screen.refresh();
                    }));
        }
        // Sections end with SECTION_GAP instead of GAP, which adds space before the next heading.
        row += ROW_H + SECTION_GAP;

        // ---- Time ----
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.world.time"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        int presetW = (w - GAP * 4) / 5;
        final String[] presetKeys = {
                "screen.worldpanel.time.morning",
                "screen.worldpanel.time.noon",
                "screen.worldpanel.time.sunset",
                "screen.worldpanel.time.night",
                "screen.worldpanel.time.dawn"
        };
        // Preset times are ticks within a 24000-tick day, matched to presetKeys by index: 1000
        // morning, 6000 noon, 12000 sunset, 18000 night, 23000 dawn. Both arrays must keep the
        // same length and order as the loop bound of 5.
        final long[] presetValues = { 1000L, 6000L, 12000L, 18000L, 23000L };
        for (int i = 0; i < 5; i++) {
            // A final copy per iteration, so each button sends its own preset value.
            final long v = presetValues[i];
            this.screen.add(new PanelButton(x + (presetW + GAP) * i, row, presetW, ROW_H,
                    Component.translatable(presetKeys[i]),
                    b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TIME_SET, v))));
        }
        row += ROW_H + GAP;

        // The slider opens at the level's current time of day, so dragging starts from the world
        // clock rather than from zero.
        long initialTime = currentDayTime();
        // Unlike the other sliders, this one stores nothing in ClientPanelState. Each change is
        // sent as TIME_SET, and the next layout rereads the clock instead.
        this.screen.add(new PanelSlider(x, row, w, ROW_H,
                Component.translatable("screen.worldpanel.world.timeOfDay"),
                0, 24000,
                initialTime,
                true,
                v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TIME_SET, v))));
        row += ROW_H + GAP;

        // Freeze time toggle + time-speed multiplier slider on the same row.
        this.screen.add(new PanelToggle(x, row, (w - GAP) / 2, ROW_H,
                Component.translatable("screen.worldpanel.world.freezeTime"),
                ClientPanelState.freezeTime,
                on -> {
                    ClientPanelState.freezeTime = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREEZE_TIME,
                            on ? 1d : 0d));
                }));
        // The right half of the row starts one GAP after the toggle's width of (w - GAP) / 2 and
        // has the same width.
        this.screen.add(new PanelSlider(x + (w - GAP) / 2 + GAP, row, (w - GAP) / 2, ROW_H,
                Component.literal("Time speed ×"),
                0, 100, ClientPanelState.timeSpeed, false,
                v -> {
                    ClientPanelState.timeSpeed = v;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_TIME_SPEED, v));
                }));
        row += ROW_H + SECTION_GAP;

        // ---- Biome painter ----
        // Replace the biome in a sphere around the player.
        this.screen.add(new PanelLabel(x, row, w - 22, SECTION_H,
                Component.literal("Biome painter").withStyle(ChatFormatting.GREEN),
                PanelLabel.Style.SECTION));
        // The heading is narrowed to w - 22 so the 16-pixel help button fits at the right edge,
        // drawn 2 pixels above the row.
        this.screen.add(new HelpButton(x + w - 18, row - 2, 16,
                "Replaces the biome in a sphere around you. Affects fog, grass colour, weather, mob spawns.\n"
                        + "Existing chunks update gradually; sometimes you need to re-enter the area."));
        row += SECTION_H + 4;

        // Two-thirds of the width goes to the selection label and the rest, minus one gap, to
        // Choose: w = 300 gives 200 and 94.
        int bSelW = (w * 2) / 3;
        int bPickW = w - bSelW - GAP;
        // The label text is built from the last chosen biome when layout runs, showing its path
        // followed by the full identifier in parentheses.
        this.screen.add(new PanelLabel(x, row, bSelW, ROW_H,
                Component.literal("Biome: ").append(Component.literal(
                        ClientPanelState.lastBiomeLabel + " (" + ClientPanelState.lastBiome + ")")
                        .withStyle(ChatFormatting.GREEN)),
                PanelLabel.Style.BODY));
        // Choose replaces the current screen with a BiomePicker that is given this screen. The
        // picker's callback only records the chosen key in ClientPanelState and sends nothing.
        this.screen.add(new PanelButton(x + bSelW + GAP, row, bPickW, ROW_H,
                Component.literal("Choose"),
                b -> Minecraft.getInstance().setScreen(
                        BiomePicker.create(this.screen,
                                biomeHolder -> {
                                    ResourceKey<Biome> key =
                                            biomeHolder.getKey();
                                    // A holder without a resource key leaves the previous
                                    // selection unchanged.
                                    if (key == null) return;
                                    // The full identifier is what Paint sends; the path alone is
                                    // only used for the label.
                                    ClientPanelState.lastBiome = key.identifier().toString();
                                    ClientPanelState.lastBiomeLabel = key.identifier().getPath();
                                }))));
        row += ROW_H + GAP;
        // The radius, from 1 to 128, is kept only on the client and reaches the server when Paint
        // is pressed.
        this.screen.add(new PanelSlider(x, row, (w * 2) / 3, ROW_H,
                Component.literal("Radius"),
                1, 128, ClientPanelState.biomeRadius, true,
                v -> ClientPanelState.biomeRadius = v));
        // Paint sends the stored radius, two zero values and the stored biome identifier in one
        // BIOME_PAINT packet, using whatever lastBiome holds at click time.
        this.screen.add(new PanelButton(x + (w * 2) / 3 + GAP, row, w - (w * 2) / 3 - GAP, ROW_H,
                Component.literal("Paint"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.BIOME_PAINT,
                        ClientPanelState.biomeRadius, 0, 0,
                        ClientPanelState.lastBiome))));
        row += ROW_H + SECTION_GAP;

        // ---- World backup ----
        // Snapshot the current world folder to disk. Useful before risky experiments.
        this.screen.add(new PanelLabel(x, row, w - 22, SECTION_H,
                Component.literal("World backup").withStyle(ChatFormatting.YELLOW),
                PanelLabel.Style.SECTION));
        this.screen.add(new HelpButton(x + w - 18, row - 2, 16,
                "Saves a snapshot of your current world to worldpanel-backups/<world>-<timestamp>/.\n"
                        + "Use before risky experiments. Manually restore by copying the folder back into saves/."));
        row += SECTION_H + 4;
        // The button carries no parameters, only the WORLD_BACKUP action.
        this.screen.add(new PanelButton(x, row, w, ROW_H,
                Component.literal("Create snapshot of current world"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WORLD_BACKUP))));
        row += ROW_H + SECTION_GAP;

        // ---- Server / world flags ----
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Server / world flags").withStyle(ChatFormatting.LIGHT_PURPLE),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Same two-column split as the freeze and speed row, reused for both flag toggles.
        int halfW = (w - GAP) / 2;
        this.screen.add(new PanelToggle(x, row, halfW, ROW_H,
                Component.literal("Keep inventory on death"),
                ClientPanelState.keepInventory,
                on -> {
                    ClientPanelState.keepInventory = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.KEEP_INVENTORY,
                            on ? 1d : 0d));
                }));
        this.screen.add(new PanelToggle(x + halfW + GAP, row, halfW, ROW_H,
                Component.literal("Anti-AFK auto-kick"),
                ClientPanelState.antiAfk,
                on -> {
                    ClientPanelState.antiAfk = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ANTI_AFK, on ? 1d : 0d));
                }));
        row += ROW_H + GAP;
        // The AFK delay, 1 to 120 minutes, is stored and sent on every change, whether or not the
        // anti-AFK toggle is on.
        this.screen.add(new PanelSlider(x, row, w, ROW_H,
                Component.literal("AFK kick after (minutes)"),
                1, 120, ClientPanelState.afkMinutes, true,
                v -> {
                    ClientPanelState.afkMinutes = v;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_AFK_MINUTES, v));
                }));
        row += ROW_H + SECTION_GAP;

        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.world.difficulty"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        int diffW = (w - GAP * 3) / 4;
        final String[] keys = {
                "screen.worldpanel.difficulty.peaceful",
                "screen.worldpanel.difficulty.easy",
                "screen.worldpanel.difficulty.normal",
                "screen.worldpanel.difficulty.hard"
        };
        // The button index 0 to 3 is sent as the DIFFICULTY value, in the order of keys from
        // peaceful to hard. Unlike the weather lock, no button is highlighted as current.
        for (int i = 0; i < 4; i++) {
            final int idx = i;
            this.screen.add(new PanelButton(x + (diffW + GAP) * i, row, diffW, ROW_H,
                    Component.translatable(keys[i]),
                    b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.DIFFICULTY, idx))));
        }
    }

    /**
     * Returns the client level's day time folded into a single day, so 30000 becomes 6000. With no
     * level loaded, it falls back to 6000, the same value as the noon preset.
     */
    private static long currentDayTime() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return 6000L;
        return level.getDayTime() % 24000L;
    }
}
