package com.telsanix.gui.tabs;

import com.telsanix.gui.WorldPanelScreen;

import java.util.List;

/** Base class for each tab's layout + actions. */
public abstract class AbstractTab {

    /**
     * Persists the last-selected sub-tab per tab-class across opens of the panel
     * (until the client restarts). Keyed by concrete class so every tab gets its
     * own slot.
     */
    private static final java.util.Map<Class<? extends AbstractTab>, Integer> SUB_TAB_PERSIST =
            new java.util.HashMap<>();

    protected final WorldPanelScreen screen;
    protected int subTabIndex;

    protected AbstractTab(WorldPanelScreen screen) {
        this.screen = screen;
        // Seed from the per-class persistent slot so reopening the panel keeps
        // the user in the sub-tab they were on.
        this.subTabIndex = SUB_TAB_PERSIST.getOrDefault(getClass(), 0);
    }

    /** Translation key for the top-level button label. */
    public abstract String labelKey();

    /**
     * Compose widgets into the given content rectangle. Sub-tab widgets that apply
     * to {@link #subTabIndex} should be built only in that case.
     */
    public abstract void layout(int x, int y, int w, int h);

    /**
     * Sub-tab labels, per index. Empty when this tab has no
     * sub-navigation.
     */
    public List<String> subTabs() { return List.of(); }

    /** Current selected sub-tab index. */
    public int getSubTabIndex() { return subTabIndex; }

    public void setSubTabIndex(int index) {
        // Out-of-range indices are ignored without changing the current or persisted value. A tab
        // with no sub-tabs therefore never stores anything.
        if (index >= 0 && index < subTabs().size()) {
            this.subTabIndex = index;
            SUB_TAB_PERSIST.put(getClass(), index);
        }
    }
}
