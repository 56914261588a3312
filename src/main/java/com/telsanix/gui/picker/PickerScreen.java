package com.telsanix.gui.picker;

import com.telsanix.gui.widgets.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Generic scrollable grid picker.
 *
 * <p>Layout (modal, centered, up to 360×280):</p>
 * <pre>
 *   ┌──────────────────────────────┐
 *   │ Title                        │
 *   │ [Search ___________________] │
 *   │ [Tab][Tab][Tab][...]         │  ← optional category tabs
 *   │ ┌──────────────────────────┐ │
 *   │ │ icon icon icon icon      │ │
 *   │ │ icon icon icon icon      │ │
 *   │ │ ...                      │ │
 *   │ └──────────────────────────┘ │
 *   └──────────────────────────────┘
 * </pre>
 *
 * <p>The grid scrolls vertically with the mouse wheel. Hovering a tile
 * shows a tooltip built by the display function. Clicking a tile calls
 * {@code onSelect(entry)} and returns to the parent screen.</p>
 *
 * <p>Generic over {@code T} so it can show any list of items. The caller
 * supplies a display function (returning the tooltip Component), a
 * search-text function (matched against the live edit-box filter) and an
 * icon callback that paints the icon at a given pixel position.</p>
 */
public class PickerScreen<T> extends Screen {

    /** Once per icon paint. Implementations should use {@code g.renderItem}
     *  for items + entity icons, or {@code g.fill} for solid colors. */
    @FunctionalInterface
    public interface IconRenderer<T> {
        void render(GuiGraphics g, T entry, int x, int y);
    }

    /** Optional category definition for tab rows above the grid. */
    public record PickerCategory<T>(Component name, Predicate<T> filter) {}

    private final Screen parent;
    private final List<T> all;
    private final List<PickerCategory<T>> categories;
    private final Function<T, String>       searchKeyFn;
    private final Function<T, Component>    displayFn;
    private final IconRenderer<T> iconFn;
    private final Consumer<T> onSelect;

    private List<T> filtered;
    private EditBox searchBox;
    private int scrollOffset    = 0;
    private int activeCategory  = 0;
    private T hovered;

    private static final int CELL = 22;
    private static final int CELL_GAP = 2;
    private static final int PADDING = 10;
    private static final int HEADER_H = 24;
    private static final int SEARCH_H = 18;
    private static final int CAT_H = 16;
    private static final int CAT_GAP = 2;

    /**
     * Leaves at least a 30-pixel margin on each side; on a window narrower than 60 the width goes
     * negative and nothing clamps it.
     */
    private int panelW() { return Math.min(360, width - 60); }
    private int panelH() { return Math.min(280, height - 60); }
    private int panelX() { return (width - panelW()) / 2; }
    private int panelY() { return (height - panelH()) / 2; }
    private int catY   () { return panelY() + HEADER_H + SEARCH_H + 4; }
    private boolean hasCategories() { return !categories.isEmpty(); }
    private int gridX() { return panelX() + PADDING; }
    private int gridY() { return catY () + (hasCategories() ? CAT_H + 4 : 0); }
    private int gridW() { return panelW() - PADDING * 2; }
    private int gridH() { return panelH() - (gridY() - panelY()) - PADDING; }
    /**
     * Adds one gap to the width because the last column needs no trailing gap. Example: gridW 340
     * gives (340 + 2) / 24 = 14 columns. Never less than one, so the index arithmetic never
     * divides by zero.
     */
    private int cols() { return Math.max(1, (gridW() + CELL_GAP) / (CELL + CELL_GAP)); }
    private int rows() { return Math.max(1, (gridH() + CELL_GAP) / (CELL + CELL_GAP)); }

    public PickerScreen(Screen parent, Component title, List<T> all,
                        List<PickerCategory<T>> categories,
                        Function<T, String> searchKeyFn,
                        Function<T, Component> displayFn,
                        IconRenderer<T> iconFn,
                        Consumer<T> onSelect) {
        super(title);
        this.parent = parent;
        this.all = all;
        // A null category list becomes empty, so hasCategories() and the tab code never see null.
        this.categories = categories == null ? List.of() : categories;
        this.searchKeyFn = searchKeyFn;
        this.displayFn = displayFn;
        this.iconFn = iconFn;
        this.onSelect = onSelect;
        // Starts filtered by the first tab, the one shown active.
        recomputeFiltered();
    }

    @Override
    protected void init() {
        // init runs again on a resize; the new search box keeps the query the grid is filtered by.
        String query = searchBox == null ? "" : searchBox.getValue();
        searchBox = new EditBox(font, panelX() + PADDING, panelY() + HEADER_H,
            panelW() - PADDING * 2, SEARCH_H, Component.translatable("screen.worldpanel.picker.search"));
        // Every keystroke rebuilds the filtered list and resets the scroll to the top.
        searchBox.setResponder(this::onSearch);
        searchBox.setMaxLength(64);
        searchBox.setValue(query);
        addRenderableWidget(searchBox);
        setInitialFocus(searchBox);
    }

    private void onSearch(String query) { recomputeFiltered(); }

    private void recomputeFiltered() {
        // Assumes activeCategory is a valid index; it starts at 0 and only tab clicks change it,
        // so it stays valid for a non-empty list.
        Predicate<T> catFilter = hasCategories()
            ? categories.get(activeCategory).filter()
            : t -> true;
        // Before init() runs there is no search box, so the filter uses only the category.
        String query = searchBox == null ? "" : searchBox.getValue();
        // A blank or whitespace-only query matches everything, not just items containing spaces.
        boolean hasQuery = query != null && !query.isBlank();
        // Both sides are lower-cased with the default locale, so matching ignores case;
        // searchKeyFn must not return null.
        String q = hasQuery ? query.toLowerCase() : null;
        List<T> result = new ArrayList<>();
        for (T item : all) {
            if (!catFilter.test(item)) continue;
            if (hasQuery) {
                String hay = searchKeyFn.apply(item).toLowerCase();
                if (!hay.contains(q)) continue;
            }
            result.add(item);
        }
        filtered = result;
        // The old offset could point past the end of a shorter result, so the scroll is reset.
        scrollOffset = 0;
    }

    /** Render the widgets, category tabs, selectable cells and the hover tooltip. */
    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        // Base Screen.render draws the background and the search box; tabs and cells go on top.
        super.render(g, mx, my, partial);

        // Category tabs.
        if (hasCategories()) {
            int catCount = categories.size();
            int totalGap = CAT_GAP * (catCount - 1);
            // Splits the inner width evenly between tabs; any remainder pixels are left blank at
            // the right end. Example: 340 wide, 4 tabs: (340 - 6) / 4 = 83.
            int catW = (panelW() - PADDING * 2 - totalGap) / catCount;
            int y = catY();
            for (int i = 0; i < catCount; i++) {
                int cx = panelX() + PADDING + i * (catW + CAT_GAP);
                boolean active = i == activeCategory;
                boolean hover = mx >= cx && mx < cx + catW && my >= y && my < y + CAT_H;
                int bg = active ? 0xFF3A6FD9 : hover ? 0xFF2A3A55 : 0xFF1B2333;
                g.fill(cx, y, cx + catW, y + CAT_H, bg);
                int textColor = active ? 0xFFFFFFFF : hover ? 0xFFE0E5F0 : 0xFFB8C0CC;
                g.drawCenteredString(font, categories.get(i).name(), cx + catW / 2, y + 4, textColor);
            }
        }

        // Grid cells.
        hovered = null;
        int cols = cols();
        int rows = rows();
        // scrollOffset counts rows, not items, so the first visible index is row offset times
        // columns.
        int startIdx = scrollOffset * cols;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int idx = startIdx + row * cols + col;
                // Only ends the current row; the outer loop goes on but every later index is also
                // past the end.
                if (idx >= filtered.size()) break;
                T item = filtered.get(idx);
                int x = gridX() + col * (CELL + CELL_GAP);
                int y = gridY() + row * (CELL + CELL_GAP);
                boolean isHover = mx >= x && mx < x + CELL && my >= y && my < y + CELL;
                int bg = isHover ? 0xFF2A3A55 : 0xFF1B2333;
                g.fill(x, y, x + CELL, y + CELL, bg);
                // The 3-pixel inset centres a 16-pixel item icon in the 22-pixel cell.
                iconFn.render(g, item, x + 3, y + 3);
                if (isHover) {
                    hovered = item;
                    // Accent border.
                    int cellBorder = 0xFF3A6FD9;
                    g.fill(x, y, x + CELL, y + 1, cellBorder);
                    g.fill(x, y + CELL - 1, x + CELL, y + CELL, cellBorder);
                    g.fill(x, y, x + 1, y + CELL, cellBorder);
                    g.fill(x + CELL - 1, y, x + CELL, y + CELL, cellBorder);
                }
            }
        }

        // Tooltip for hovered cell.
        if (hovered != null) {
            // The tooltip is set after all cells are drawn so it uses the last hovered cell of
            // this frame.
            g.setTooltipForNextFrame(displayFn.apply(hovered), mx, my);
        }
    }

    /** Dim screen + panel chrome + title draw. */
    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        g.fill(0, 0, width, height, 0xC0000000);
        int px = panelX();
        int py = panelY();
        int pw = panelW();
        int ph = panelH();
        g.fill(px, py, px + pw, py + ph, 0xFF0D0F18);
        int border = 0xFF3A6FD9;
        g.fill(px, py, px + pw, py + 1, border);
        g.fill(px, py + ph - 1, px + pw, py + ph, border);
        g.fill(px, py, px + 1, py + ph, border);
        g.fill(px + pw - 1, py, px + pw, py + ph, border);
        g.drawString(font, title, px + PADDING, py + 9, 0xFFE0E5F0, false);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets such as the search box get the click first.
        if (super.mouseClicked(event, doubleClick)) return true;
        if (event.button() != 0) return false;

        // Category tab clicks.
        if (hasCategories()) {
            int catCount = categories.size();
            int totalGap = CAT_GAP * (catCount - 1);
            // Must match the tab geometry in render(), or clicks land on a different tab than the
            // one drawn.
            int catW = (panelW() - PADDING * 2 - totalGap) / catCount;
            int y = catY();
            if (event.y() >= y && event.y() < y + CAT_H) {
                for (int i = 0; i < catCount; i++) {
                    int cx = panelX() + PADDING + i * (catW + CAT_GAP);
                    if (event.x() >= cx && event.x() < cx + catW) {
                        // Clicking the tab that is already active neither refilters nor resets the
                        // scroll.
                        if (activeCategory != i) {
                            activeCategory = i;
                            recomputeFiltered();
                        }
                        return true;
                    }
                }
            }
        }

        // Grid clicks.
        int cols = cols();
        int rows = rows();
        int startIdx = scrollOffset * cols;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int idx = startIdx + row * cols + col;
                // The first index past the end means no later cell holds an item either, so the
                // click is ignored.
                if (idx >= filtered.size()) return false;
                int x = gridX() + col * (CELL + CELL_GAP);
                int y = gridY() + row * (CELL + CELL_GAP);
                if (event.x() >= x && event.x() < x + CELL && event.y() >= y && event.y() < y + CELL) {
                    onSelect.accept(filtered.get(idx));
                    // Returns to the parent after the callback, so a callback that sets its own
                    // screen is overridden.
                    Minecraft.getInstance().setScreen(parent);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (BackButton.shouldGoBack(event, this)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        int cols = cols();
        // Ceiling division: 10 items in 4 columns make 3 rows.
        int totalRows = (filtered.size() + cols - 1) / cols;
        int maxScroll = Math.max(0, totalRows - rows());
        // Scrolling up (positive sy) lowers the row offset; the result is clamped to 0..maxScroll
        // and fractional steps are truncated.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - sy));
        return true;
    }

    @Override
    public void onClose() {
        // Escape and back both return to the parent without calling onSelect.
        Minecraft.getInstance().setScreen(parent);
    }

    /** Keep the game running while the picker is open. */
    @Override
    public boolean isPauseScreen() { return false; }
}
