/*
 * Shows a centered search overlay over the SpotlightRegistry entries and opens the main panel at
 * the tab and sub-tab of the row the user clicks. Each edit to the search box calls recompute,
 * which refills the visible list from the registry and resets scroll to the top. Each frame,
 * render draws the rows from scroll onward and records the row under the mouse. mouseClicked then
 * opens that recorded row on a left click.
 */
package com.telsanix.gui;

import com.telsanix.client.SpotlightRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Quick-find overlay (Spotlight).
 *
 * <p>Searchable list of every discoverable option in the panel. Clicking a row
 * opens the panel directly at the matching tab + sub-tab.
 *
 * <p>Matching is a substring match on the {@code searchKey} of every indexed
 * (tab, sub-tab) entry; as many results as fit are shown and the list scrolls.
 */
public final class SpotlightScreen extends Screen {

    private static final int PANEL_W  = 460;
    private static final int PANEL_H  = 320;
    private static final int PADDING  = 12;
    private static final int HEADER_H = 30;
    private static final int SEARCH_H = 22;
    private static final int ROW_H    = 22;

    private EditBox searchBox;
    private final List<SpotlightRegistry.Entry> visible = new ArrayList<>();
    private int scroll;

    public SpotlightScreen() { super(Component.literal("Spotlight")); }

    private int px() { return (this.width  - PANEL_W) / 2; }
    private int py() { return (this.height - PANEL_H) / 2; }
    private int listX() { return px() + PADDING; }
    private int listY() { return py() + HEADER_H + SEARCH_H + PADDING; }
    private int listW() { return PANEL_W - PADDING * 2; }
    /**
     * The list stops above the Back button (28 px up from the panel's bottom): listH is 320 - 64 -
     * 28 = 228 px, so visibleRows is 228 / 22 = 10 rows.
     */
    private int listH() { return PANEL_H - (listY() - py()) - 28; }
    /**
     * Whole rows only: a partial row's leftover pixels are never drawn.
     */
    private int visibleRows() { return listH() / ROW_H; }

    @Override
    protected void init() {
        SpotlightRegistry.buildOnce();
        this.searchBox = new EditBox(font, px() + PADDING, py() + HEADER_H,
            PANEL_W - PADDING * 2, SEARCH_H, Component.literal("Search…"));
        // Runs recompute on every change to the box's text, so the list follows each keystroke.
        this.searchBox.setResponder(s -> recompute());
        this.searchBox.setMaxLength(64);
        addRenderableWidget(searchBox);
        setInitialFocus(searchBox);
        addRenderableWidget(new com.telsanix.gui.widgets.BackButton(
            px() + PADDING, py() + PANEL_H - 28, PANEL_W - PADDING * 2, 22, null));
        // Each init builds a new, empty search box, so this call lists every entry and resets
        // scroll. A resize therefore clears any typed query.
        recompute();
    }

    private void recompute() {
        visible.clear();
        // The null check covers a call before init has made the box. The query is lowercased and
        // trimmed, so "  Fly " becomes "fly". An empty query adds every entry.
        String q = searchBox == null ? "" : searchBox.getValue().toLowerCase().trim();
        for (SpotlightRegistry.Entry e : SpotlightRegistry.ENTRIES) {
            if (!q.isEmpty() && !e.searchKey().contains(q)) continue;
            visible.add(e);
        }
        // Back to the top so the row window never starts past the end of a shorter result list.
        scroll = 0;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        g.fill(0, 0, width, height, 0xCC000000);
        int x = px(), y = py();
        g.fill(x, y, x + PANEL_W, y + PANEL_H, 0xFF0D0F18);
        int border = 0xFF3A6FD9;
        g.fill(x,                     y,                       x + PANEL_W, y + 1,           border);
        g.fill(x,                     y + PANEL_H - 1,         x + PANEL_W, y + PANEL_H,     border);
        g.fill(x,                     y,                       x + 1,       y + PANEL_H,     border);
        g.fill(x + PANEL_W - 1,       y,                       x + PANEL_W, y + PANEL_H,     border);
        g.drawString(font, "Spotlight — find any option", x + PADDING, y + 10, 0xFFE0E5F0, false);
    }

    private int hoveredIndex = -1;

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        super.render(g, mx, my, partial);
        // Reset each frame so a click only opens a row that was drawn under the cursor on the last
        // frame.
        hoveredIndex = -1;
        int rows = visibleRows();
        for (int i = 0; i < rows; i++) {
            // Maps the screen row to a list index: with scroll 3, screen row 0 shows entry 3.
            int idx = scroll + i;
            if (idx >= visible.size()) break;
            SpotlightRegistry.Entry e = visible.get(idx);
            int rx = listX();
            int ry = listY() + i * ROW_H;
            boolean hover = mx >= rx && mx < rx + listW() && my >= ry && my < ry + ROW_H;
            if (hover) hoveredIndex = idx;
            // The fill stops 2 px short of the row height, leaving a gap between rows.
            g.fill(rx, ry, rx + listW(), ry + ROW_H - 2, hover ? 0xFF2A3A55 : 0xFF15192A);
            g.drawString(font, e.label(), rx + 6, ry + 3, 0xFFE0E5F0, false);
            g.drawString(font, e.path(),  rx + 6, ry + 13, 0xFF7A8294, false);
        }
        // Without this, an empty result would leave the list area blank.
        if (visible.isEmpty()) {
            g.drawCenteredString(font, Component.literal("No matches"),
                px() + PANEL_W / 2, listY() + listH() / 2 - 4, 0xFF707888);
        }
    }

    @Override
    public boolean keyPressed(net.minecraft.client.input.KeyEvent event) {
        if (com.telsanix.gui.widgets.BackButton.shouldGoBack(event, this)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, so a click on the search box or Back button never also
        // opens a row.
        if (super.mouseClicked(event, doubleClick)) return true;
        if (event.button() == 0 && hoveredIndex >= 0 && hoveredIndex < visible.size()) {
            openEntry(visible.get(hoveredIndex));
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Clamps to the last full page: 25 matches and 10 rows give a max of 15. The (int) cast
        // drops fractions, so a delta of 0.5 moves nothing. Returns true wherever the pointer is.
        int max = Math.max(0, visible.size() - visibleRows());
        scroll = Math.max(0, Math.min(max, scroll - (int) sy));
        return true;
    }

    /** Open the main panel on the matching tab + sub-tab. */
    private void openEntry(SpotlightRegistry.Entry e) {
        // Selects the entry's tab before the new panel is created.
        ClientPanelState.activeTabIndex = e.tabIndex();
        net.minecraft.client.Minecraft.getInstance().setScreen(new WorldPanelScreen());
        // After the screen swap, jump the new panel to the entry's sub-tab.
        WorldPanelScreen current =
            net.minecraft.client.Minecraft.getInstance().screen instanceof WorldPanelScreen wp ? wp : null;
        // If the current screen after setScreen is not a WorldPanelScreen, the sub-tab jump is
        // skipped and only the tab choice applies.
        if (current != null) current.openTabSub(e.tabIndex(), e.subTabIndex());
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
