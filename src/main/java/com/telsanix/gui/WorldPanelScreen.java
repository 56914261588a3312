/*
 * A full-screen client panel with a fixed left sidebar of sixteen tabs and a content area that the
 * active tab fills with widgets through add(). The panel keeps every widget the tab registers so
 * that it can remove them on each rebuild, clip them to the content band while drawing, and move
 * them vertically for scrolling. The active tab index is read from and written back to
 * ClientPanelState. init() must run before any rebuild, because it fills the tab list and sets the
 * screen size that the layout is measured from. Closing the screen saves the panel state.
 */
package com.telsanix.gui;

import com.telsanix.client.ClientPanelStateIO;
import com.telsanix.client.SchematicLibrary;
import com.telsanix.gui.tabs.AbilitiesTab;
import com.telsanix.gui.tabs.AbstractTab;
import com.telsanix.gui.tabs.BuildTab;
import com.telsanix.gui.tabs.CooldownsTab;
import com.telsanix.gui.tabs.DiagnosticsTab;
import com.telsanix.gui.tabs.EffectsTab;
import com.telsanix.gui.tabs.EntitiesTab;
import com.telsanix.gui.tabs.GamerulesTab;
import com.telsanix.gui.tabs.HotkeysTab;
import com.telsanix.gui.tabs.InventoryTab;
import com.telsanix.gui.tabs.ItemsTab;
import com.telsanix.gui.tabs.PhotoTab;
import com.telsanix.gui.tabs.PlayerTab;
import com.telsanix.gui.tabs.PlayersTab;
import com.telsanix.gui.tabs.ProfilesTab;
import com.telsanix.gui.tabs.ToolsTab;
import com.telsanix.gui.tabs.WorldTab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class WorldPanelScreen extends Screen {

    // ---- Layout ---------------------------------------------------------
    private static final int SIDEBAR_W = 130;
    private static final int TAB_H = 24;
    /**
     * Sidebar rows start just below the title divider, which is drawn at y 38. Sidebar hit tests
     * and row positions are all measured from this value.
     */
    private static final int TAB_TOP = 48;
    /**
     * The top of the content column. When the active tab has sub-tabs, their bar sits here and the
     * widgets start 24 pixels lower.
     */
    private static final int CONTENT_TOP = 22;
    private static final int CONTENT_BOTTOM_PAD = 8;
    private static final int SCROLL_STEP = 14;
    private static final int SUBTAB_H = 18;
    private static final int SUBTAB_GAP = 4;

    // ---- Theming --------------------------------------------------------
    private static final int COLOR_BG             = 0xEE0D0F18;
    private static final int COLOR_SIDEBAR        = 0xF008090F;
    private static final int COLOR_DIVIDER        = 0xFF1E2433;
    private static final int COLOR_TAB_ACTIVE_BG  = 0x553A6FD9;
    private static final int COLOR_TAB_ACTIVE_BAR = 0xFF3A6FD9;
    private static final int COLOR_TAB_HOVER_BG   = 0x301F2735;
    private static final int COLOR_TAB_ACTIVE_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TAB_HOVER_TEXT = 0xFFD0D7E6;
    private static final int COLOR_TAB_IDLE_TEXT  = 0xFFA0A8B8;
    private static final int COLOR_TITLE          = 0xFFE0E5F0;
    private static final int COLOR_SUBTITLE       = 0xFF5A6273;
    private static final int COLOR_SCROLLBAR      = 0xFF2A3344;
    private static final int COLOR_SCROLLBAR_THUMB = 0xFF3A6FD9;

    private final List<AbstractTab> tabs = new ArrayList<>();
    /**
     * This value is shared with ClientPanelState and is written back on every main-tab switch, so
     * a reopened screen returns to the last tab.
     */
    private int active = ClientPanelState.activeTabIndex;
    /**
     * The number of pixels the tab's widgets have been shifted upward from their laid-out
     * positions. It is reset to 0 whenever the content is rebuilt.
     */
    private int scrollY = 0;
    /**
     * The height of the visible content band. It is computed in rebuildContent and used by render,
     * scrolling and click routing.
     */
    private int contentHeight = 0;

    /**
     * The widgets owned by the current tab, tracked separately from the screen's own list so they
     * can be removed, scrolled and rendered as a group.
     */
    private final List<AbstractWidget> tabWidgets = new ArrayList<>();
    private int sidebarScroll = 0;

    public WorldPanelScreen() {
        super(Component.translatable("screen.worldpanel.title"));
    }

    @Override
    protected void init() {
        ClientPanelStateIO.loadOnce();
        SchematicLibrary.loadOnce();
        this.active = ClientPanelState.activeTabIndex;
        // The bound 16 matches the number of tabs built below, so a stale or corrupt saved index
        // such as 20 falls back to the first tab.
        if (active < 0 || active >= 16) active = 0;
        // The tabs are built only on the first init, so repeated init calls reuse the same tab
        // objects and keep their sub-tab state.
        if (tabs.isEmpty()) {
            tabs.add(new WorldTab(this));
            tabs.add(new PlayerTab(this));
            tabs.add(new InventoryTab(this));
            tabs.add(new ItemsTab(this));
            tabs.add(new EffectsTab(this));
            tabs.add(new AbilitiesTab(this));
            tabs.add(new EntitiesTab(this));
            tabs.add(new GamerulesTab(this));
            tabs.add(new ToolsTab(this));
            tabs.add(new BuildTab(this));
            tabs.add(new PhotoTab(this));
            tabs.add(new PlayersTab(this));
            tabs.add(new ProfilesTab(this));
            tabs.add(new CooldownsTab(this));
            tabs.add(new HotkeysTab(this));
            tabs.add(new DiagnosticsTab(this));
        }
        rebuildContent();
    }

    /** Rebuild du contenu de l'onglet. */
    public void refresh() {
        rebuildContent();
    }

    /** Ouvre le panneau sur un onglet + sous-onglet spécifique. */
    public void openTabSub(int tabIndex, int subTabIndex) {
        // Out-of-range tab indexes are ignored, and nothing changes. The sub-tab index is passed
        // to the tab without any checks here.
        if (tabIndex < 0 || tabIndex >= tabs.size()) return;
        active = tabIndex;
        ClientPanelState.activeTabIndex = active;
        tabs.get(active).setSubTabIndex(subTabIndex);
        rebuildContent();
    }

    private void rebuildContent() {
        // The previous tab's widgets must be removed from the screen before the new layout adds
        // its own; otherwise they would stay clickable.
        for (AbstractWidget w : tabWidgets) {
            this.removeWidget(w);
        }
        tabWidgets.clear();
        // The tab lays its widgets out at unscrolled positions, so the offset must return to 0 to
        // stay consistent with them.
        scrollY = 0;
        AbstractTab tab = tabs.get(active);
        int contentX = SIDEBAR_W + 16;
        // This leaves a 16-pixel margin on each side of the content column. For example, at width
        // 854 the content starts at x 146 and is 692 pixels wide.
        int contentW = this.width - SIDEBAR_W - 32;
        int subTabOffset = tab.subTabs().isEmpty() ? 0 : 24;
        // For example, at height 480 with sub-tabs present, the band is 480 - 22 - 8 - 24 = 426
        // pixels high.
        contentHeight = this.height - CONTENT_TOP - CONTENT_BOTTOM_PAD - subTabOffset;
        tab.layout(contentX, CONTENT_TOP + subTabOffset, contentW, contentHeight);
    }

    /**
     * Tabs call this to register each widget, so that it is drawn, receives input, and is removed
     * and scrolled together with the rest of the tab.
     */
    public <T extends AbstractWidget> T add(T widget) {
        tabWidgets.add(widget);
        return this.addRenderableWidget(widget);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        renderBackground(g, mx, my, partial);
        drawHeader(g);
        drawSidebar(g, mx, my);
        drawSubTabBar(g, mx, my);

        AbstractTab tab = tabs.get(active);
        int subTabOffset = tab.subTabs().isEmpty() ? 0 : 24;
        // super.render is not called. The tab widgets are drawn here, clipped to the content band,
        // so widgets scrolled above or below it stay hidden.
        g.enableScissor(SIDEBAR_W + 1, CONTENT_TOP + subTabOffset, this.width, CONTENT_TOP + subTabOffset + contentHeight);
        for (AbstractWidget w : tabWidgets) {
            w.render(g, mx, my, partial);
        }
        g.disableScissor();

        drawScrollbar(g);
    }

    private void drawSubTabBar(GuiGraphics g, int mx, int my) {
        AbstractTab tab = tabs.get(active);
        List<String> labels = tab.subTabs();
        if (labels.isEmpty()) return;
        int barX = SIDEBAR_W + 16;
        int barY = CONTENT_TOP;
        int barW = this.width - SIDEBAR_W - 32;
        // The segments have equal widths. For example, with barW 692 and three labels, each
        // segment is (692 - 8) / 3 = 228 pixels and starts at 146 + i * 232. The remainder from
        // integer division is left empty at the right.
        int tabW = (barW - SUBTAB_GAP * (labels.size() - 1)) / labels.size();
        int activeSub = tab.getSubTabIndex();
        for (int i = 0; i < labels.size(); i++) {
            int cx = barX + i * (tabW + SUBTAB_GAP);
            boolean isActive = (i == activeSub);
            boolean isHover = mx >= cx && mx < cx + tabW
                    && my >= barY && my < barY + SUBTAB_H;
            int bg = isActive ? COLOR_TAB_ACTIVE_BAR
                              : (isHover ? 0xFF2A3A55 : 0xFF1B2333);
            g.fill(cx, barY, cx + tabW, barY + SUBTAB_H, bg);
            int textColor = isActive ? COLOR_TAB_ACTIVE_TEXT
                                     : (isHover ? COLOR_TITLE : 0xFFB8C0CC);
            g.drawCenteredString(this.font, Component.literal(labels.get(i)),
                    cx + tabW / 2, barY + 5, textColor);
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        g.fill(0, 0, this.width, this.height, COLOR_BG);
    }

    private void drawHeader(GuiGraphics g) {
        // Pas de header : le titre est dessiné dans la sidebar.
    }

    private void drawSidebar(GuiGraphics g, int mx, int my) {
        // Fond sidebar
        g.fill(0, 0, SIDEBAR_W, this.height, COLOR_SIDEBAR);
        g.fill(SIDEBAR_W, 0, SIDEBAR_W + 1, this.height, COLOR_DIVIDER);

        // Titre fixe (ne scroll pas)
        g.drawString(this.font,
                Component.literal("WorldPanel").withStyle(ChatFormatting.BOLD),
                10, 12, COLOR_TITLE, false);
        g.drawString(this.font,
                Component.translatable("screen.worldpanel.subtitle"),
                10, 24, COLOR_SUBTITLE, false);
        g.fill(8, 38, SIDEBAR_W - 8, 39, COLOR_DIVIDER);

        // Onglets scrollables
        g.enableScissor(0, TAB_TOP, SIDEBAR_W, this.height);
        for (int i = 0; i < tabs.size(); i++) {
            // Rows move up by sidebarScroll pixels. Rows that fall entirely outside the visible
            // strip are skipped, and partly visible rows are clipped by the scissor.
            int top = TAB_TOP + (i * TAB_H) - sidebarScroll;
            int bot = top + TAB_H;
            if (bot < TAB_TOP || top > this.height) continue;
            boolean isActive = i == active;
            boolean isHover = mx >= 0 && mx < SIDEBAR_W
                    && my >= top && my < bot;
            if (isActive) {
                g.fill(0, top, SIDEBAR_W, bot, COLOR_TAB_ACTIVE_BG);
                g.fill(0, top, 3, bot, COLOR_TAB_ACTIVE_BAR);
            } else if (isHover) {
                g.fill(0, top, SIDEBAR_W, bot, COLOR_TAB_HOVER_BG);
            }
            int color = isActive ? COLOR_TAB_ACTIVE_TEXT
                    : (isHover ? COLOR_TAB_HOVER_TEXT : COLOR_TAB_IDLE_TEXT);
            g.drawString(this.font,
                    Component.translatable(tabs.get(i).labelKey()),
                    10, top + 8, color, false);
        }
        g.disableScissor();

        // Scrollbar sidebar si débordement
        int maxSb = maxSidebarScroll();
        if (maxSb > 0) {
            int trackTop = TAB_TOP;
            int trackH = this.height - TAB_TOP;
            int totalH = trackH + maxSb;
            // The thumb size is proportional to the visible share of the content, with a minimum
            // of 20 pixels. The long casts keep the products from overflowing. For example, at
            // height 300 the strip is 252 pixels and maxSb is 136, so the thumb is 252 * 252 / 388
            // = 163 pixels and travels 89 pixels.
            int thumbH = Math.max(20, (int) ((long) trackH * trackH / totalH));
            int thumbY = trackTop + (int) ((long) (trackH - thumbH) * sidebarScroll / maxSb);
            g.fill(SIDEBAR_W - 3, thumbY, SIDEBAR_W - 1, thumbY + thumbH, COLOR_SCROLLBAR_THUMB);
        }
    }

    private int maxSidebarScroll() {
        int totalH = tabs.size() * TAB_H;
        int visibleH = this.height - TAB_TOP;
        // This adds 4 pixels of slack below the last row. For example, sixteen 24-pixel rows (384
        // pixels) in a 252-pixel strip give a maximum scroll of 136.
        return Math.max(0, totalH - visibleH + 4);
    }

    private void drawScrollbar(GuiGraphics g) {
        int max = maxScroll();
        if (max <= 0) return;
        int trackX = this.width - 4;
        int trackTop = CONTENT_TOP;
        int trackH = contentHeight;
        g.fill(trackX, trackTop, trackX + 2, trackTop + trackH, COLOR_SCROLLBAR);
        // Le contenu réel a (contentHeight + max) pixels de haut
        int contentTotal = trackH + max;
        int thumbH = Math.max(20, (int) ((long) trackH * trackH / contentTotal));
        // The thumb position is scrollY's fraction of max, applied to the track height minus the
        // thumb height, so the thumb reaches the bottom exactly at max.
        int thumbY = trackTop + (int) ((long) (trackH - thumbH) * scrollY / max);
        g.fill(trackX, thumbY, trackX + 2, thumbY + thumbH, COLOR_SCROLLBAR_THUMB);
    }

    private int maxScroll() {
        int bottomMost = 0;
        for (AbstractWidget w : tabWidgets) {
            // Adding scrollY back gives each widget's unscrolled bottom edge, because scrolling
            // moves the widgets themselves.
            int origBottom = w.getY() + scrollY + w.getHeight();
            if (origBottom > bottomMost) bottomMost = origBottom;
        }
        // Widgets start below the sub-tab bar when the tab has one.
        int needed = bottomMost - CONTENT_TOP - (tabs.get(active).subTabs().isEmpty() ? 0 : 24);
        // This keeps 16 pixels of padding under the lowest widget. For example, a lowest bottom at
        // 600 with sub-tabs needs 600 - 22 - 24 = 554 pixels, which against a 426-pixel band gives
        // a maximum of 144.
        return Math.max(0, needed - contentHeight + 16);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {

        // Scroll sidebar si on est dans la zone sidebar
        if (mx < SIDEBAR_W && my >= TAB_TOP) {
            int max = maxSidebarScroll();
            int delta = (int) (sy * SCROLL_STEP);
            // A positive wheel value scrolls up. Each notch moves 14 pixels, clamped to 0..max.
            sidebarScroll = Math.max(0, Math.min(max, sidebarScroll - delta));
            return true;
        }
        // Scroll contenu : the visible content band, below the sub-tab bar as in mouseClicked
        int subTabOffset = tabs.get(active).subTabs().isEmpty() ? 0 : 24;
        if (mx >= SIDEBAR_W && my >= CONTENT_TOP + subTabOffset && my < CONTENT_TOP + subTabOffset + contentHeight) {
            int max = maxScroll();
            int delta = (int) (sy * SCROLL_STEP);
            int newScroll = Math.max(0, Math.min(max, scrollY - delta));
            if (newScroll != scrollY) {
                // The widgets are shifted by the applied change rather than the requested one. For
                // example, sy = -1 at scrollY 0 with max 144 gives newScroll 14 and moves every
                // widget up 14 pixels.
                int diff = scrollY - newScroll;
                for (AbstractWidget w : tabWidgets) {
                    w.setY(w.getY() + diff);
                }
                scrollY = newScroll;
            }
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Click sur l'onglet principal dans la sidebar
        if (event.x() < SIDEBAR_W && event.y() >= TAB_TOP && event.button() == 0) {
            // The row index comes from the unscrolled y. For example, y 100 with no scroll gives
            // (100 - 48) / 24 = 2. A click on the tab that is already active is not consumed here
            // and ends up returning false below.
            int i = (int) ((event.y() - TAB_TOP + sidebarScroll) / TAB_H);
            if (i >= 0 && i < tabs.size() && i != active) {
                active = i;
                ClientPanelState.activeTabIndex = active;
                rebuildContent();
                return true;
            }
        }
        // Click sur les sous-onglets (barre de segments)
        AbstractTab activeTab = tabs.get(active);
        List<String> subLabels = activeTab.subTabs();
        if (!subLabels.isEmpty() && event.x() >= SIDEBAR_W + 16
                && event.y() >= CONTENT_TOP && event.y() < CONTENT_TOP + SUBTAB_H
                && event.button() == 0) {
            int barX = SIDEBAR_W + 16;
            int barW = this.width - SIDEBAR_W - 32;
            // This uses the same geometry as drawSubTabBar, so the hit areas match the drawn
            // segments. Clicks in the gaps or in the leftover strip match no segment.
            int tabW = (barW - SUBTAB_GAP * (subLabels.size() - 1)) / subLabels.size();
            for (int i = 0; i < subLabels.size(); i++) {
                int cx = barX + i * (tabW + SUBTAB_GAP);
                if (event.x() >= cx && event.x() < cx + tabW) {
                    if (i != activeTab.getSubTabIndex()) {
                        activeTab.setSubTabIndex(i);
                        rebuildContent();
                    }
                    return true;
                }
            }
        }
        // Délégation widgets si dans la zone contenu
        int subTabOffset = subLabels.isEmpty() ? 0 : 24;
        // Widget clicks are forwarded only inside the visible band, so widgets clipped out of view
        // by scrolling cannot be clicked.
        if (event.x() >= SIDEBAR_W && event.y() >= CONTENT_TOP + subTabOffset
                && event.y() < CONTENT_TOP + subTabOffset + contentHeight) {
            return super.mouseClicked(event, doubleClick);
        }
        return false;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The hotkeys tab's static handler gets the first chance at each key. When it consumes the
        // key, the content is rebuilt so the tab can show the change.
        if (HotkeysTab.consumeKey(event.key())) {
            // Touche consommée par l'onglet Hotkeys : on rebuild le contenu
            rebuildContent();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        // The panel state is saved before the screen is closed.
        ClientPanelStateIO.save();
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while the panel is open.
        return false;
    }
}
