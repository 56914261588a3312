package com.telsanix.gui.tabs;

import com.mojang.blaze3d.platform.InputConstants;
import com.telsanix.client.HotkeyHandler;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.network.chat.Component;

/**
 * Hotkeys tab. Wraps Minecraft's vanilla {@link KeyMapping} list and shows
 * the current binding of every {@link HotkeyHandler.Hotkey} entry. Clicking a
 * key button puts it into "recording" mode (next keypress becomes the new
 * binding); Escape clears the binding.
 *
 * <p>"Open vanilla Controls screen" jumps to the full keybinds page where the
 * user can configure any keyboard control in the game.
 */
public final class HotkeysTab extends AbstractTab {

    private static final int ROW_H = 18;
    private static final int GAP = 4;
    private static final int SECTION_H = 14;

    /** Active "recording" entry the user is changing, or null. */
    private static KeyMapping recordingMapping = null;

    public HotkeysTab(WorldPanelScreen screen) {
        super(screen);
    }

    @Override
    public String labelKey() {
        return "screen.worldpanel.tab.hotkeys";
    }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.hotkeys.title"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + GAP;

        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.hotkeys.hint"),
                PanelLabel.Style.HINT));
        row += SECTION_H + GAP;

        // "Open vanilla Controls screen" button
        this.screen.add(new PanelButton(x, row, w, ROW_H,
                Component.literal("Open vanilla Controls screen"),
                b -> Minecraft.getInstance().setScreen(new ControlsScreen(
                        Minecraft.getInstance().screen,
                        Minecraft.getInstance().options))));
        // Double gap to visually separate the vanilla button from the per-hotkey rows.
        row += ROW_H + GAP * 2;

        // --- Panel-specific keybinds ---
        int labelW = w / 2;
        int btnW = (w - labelW - GAP * 2) * 3 / 4;
        int clearW = w - labelW - GAP * 2 - btnW;

        for (HotkeyHandler.Hotkey hk : HotkeyHandler.ALL) {
            KeyMapping mapping = hk.mapping();
            this.screen.add(new PanelLabel(x, row, labelW, ROW_H,
                    Component.literal(hk.label()), PanelLabel.Style.BODY));

            // The entry being recorded shows the press-a-key prompt instead of its current key.
            Component keyName = mapping == recordingMapping
                    ? Component.translatable("screen.worldpanel.hotkeys.press").withStyle(net.minecraft.ChatFormatting.YELLOW)
                    : mapping.isUnbound()
                    ? Component.literal("(unbound)").withStyle(net.minecraft.ChatFormatting.DARK_GRAY)
                    : mapping.getKey().getDisplayName().copy().withStyle(net.minecraft.ChatFormatting.AQUA);

            this.screen.add(new PanelButton(x + labelW + GAP, row, btnW, ROW_H, keyName, b -> {
                // Only one mapping records at a time; clicking another row replaces the target.
                recordingMapping = mapping;
                this.screen.refresh();
            }));
            this.screen.add(new PanelButton(x + labelW + GAP + btnW + GAP, row, clearW, ROW_H,
                    Component.literal("✕"),
                    b -> {
                        // Clearing saves options right away so the unbinding persists without
                        // leaving the screen, and rebuilds the key lookup as binding does.
                        mapping.setKey(InputConstants.UNKNOWN);
                        KeyMapping.resetMapping();
                        Minecraft.getInstance().options.save();
                        this.screen.refresh();
                    }));
            row += ROW_H + GAP;
        }
    }

    /** Whether a key binding is currently being recorded. */
    public static boolean isRecording() {
        return recordingMapping != null;
    }

    /** Binds the pressed key to the recorded mapping (Escape unbinds it). Returns true if consumed. */
    public static boolean consumeKey(int keyCode) {
        if (recordingMapping == null) return false;
        // Escape unbinds instead of being bound, so Escape itself can never become a hotkey here.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            recordingMapping.setKey(InputConstants.UNKNOWN);
        } else {
            recordingMapping.setKey(InputConstants.Type.KEYSYM.getOrCreate(keyCode));
        }
        // Cleared before saving so the next layout no longer shows the press prompt.
        recordingMapping = null;
        Minecraft.getInstance().options.save();
        // Rebuilds the key lookup so the new binding takes effect immediately.
        KeyMapping.resetMapping();
        return true;
    }

    public static void cancelRecording() {
        recordingMapping = null;
    }
}
