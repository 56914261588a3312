/*
 * Lets the user save, load and delete named snapshots through ProfileManager. The name being typed
 * is kept in the static inputName, so it survives the layout being built again, and it is cleared
 * only when ProfileManager.saveCurrent reports success. Each name from ProfileManager.list gets a
 * row with Load and delete buttons, and a successful load or delete calls screen.refresh.
 * ClientPanelStateIO.save runs at the end of layout only when at least one profile exists, because
 * the empty case returns earlier.
 */
package com.telsanix.gui.tabs;

import com.telsanix.client.ClientPanelStateIO;
import com.telsanix.client.ProfileManager;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** UI for settings profiles: save, load and delete snapshots of the panel settings. */
public final class ProfilesTab extends AbstractTab {

    private static final int ROW_H = 20;
    private static final int GAP   = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    /**
     * Static, so the pending name is shared by all ProfilesTab instances and kept across rebuilds
     * of the layout.
     */
    private static String inputName = "";

    public ProfilesTab(WorldPanelScreen screen) { super(screen); }

    @Override
    public String labelKey() { return "screen.worldpanel.tab.profiles"; }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Settings profiles").withStyle(ChatFormatting.AQUA),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal(
                "Snapshots of every slider, toggle, and selection. "
                    + "Saved in worldpanel-profiles/")
                .withStyle(ChatFormatting.DARK_GRAY),
            PanelLabel.Style.HINT));
        row += SECTION_H + 8;

        int fieldW = w * 2 / 3;
        int btnW = w - fieldW - GAP;
        EditBox nameField = new EditBox(Minecraft.getInstance().font, x, row, fieldW, ROW_H,
            Component.literal("Profile name"));
        // Field is seeded from inputName, and the responder below writes each edit back to it.
        nameField.setValue(inputName);
        nameField.setMaxLength(48);
        nameField.setResponder(s -> inputName = s);
        screen.add(nameField);
        screen.add(new PanelButton(x + fieldW + GAP, row, btnW, ROW_H,
            Component.literal("Save as profile"), b -> {
                // Null-guarded and trimmed, so a blank or whitespace-only name saves nothing.
                String n = inputName == null ? "" : inputName.trim();
                if (n.isEmpty()) return;
                if (ProfileManager.saveCurrent(n)) {
                    inputName = "";
                    screen.refresh();
                }
            }));
        row += ROW_H + SECTION_GAP;

        // The profile list is fetched again on every layout call, so rows reflect what
        // ProfileManager reports at that moment.
        List<String> profiles = ProfileManager.list();
        if (profiles.isEmpty()) {
            screen.add(new PanelLabel(x, row, w, ROW_H,
                Component.literal("No profiles saved yet.").withStyle(ChatFormatting.GRAY),
                PanelLabel.Style.BODY));
            return;
        }

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Saved profiles (" + profiles.size() + ")"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Fixed button widths leave the rest to the name label, e.g. w = 300 gives nameW = 300 -
        // 70 - 24 - 12 = 194.
        int loadW = 70;
        int delW  = 24;
        int nameW = w - loadW - delW - GAP * 2;
        for (String name : profiles) {
            screen.add(new PanelLabel(x, row, nameW, ROW_H,
                Component.literal(name).withStyle(ChatFormatting.WHITE),
                PanelLabel.Style.BODY));
            screen.add(new PanelButton(x + nameW + GAP, row, loadW, ROW_H,
                Component.literal("Load"), b -> {
                    // The screen is refreshed only when the load reports success; a failed load
                    // leaves the current widgets as they are.
                    if (ProfileManager.load(name)) screen.refresh();
                }));
            screen.add(new PanelButton(x + nameW + GAP + loadW + GAP, row, delW, ROW_H,
                Component.literal("✕"), b -> {
                    if (ProfileManager.delete(name)) screen.refresh();
                }));
            row += ROW_H + GAP;
        }
        // Reached only when at least one profile is listed, and runs on every such layout call.
        ClientPanelStateIO.save();
    }
}
