/*
 * Stands in for a tab with no controls: the label key given at construction serves as both the
 * tab's label and its translated title, followed by a fixed hint line. It keeps no other state and
 * sends nothing.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelLabel;

import net.minecraft.network.chat.Component;

/** Generic placeholder for tabs that don't have a UI yet. */
public final class PlaceholderTab extends AbstractTab {

    private final String labelKey;

    public PlaceholderTab(WorldPanelScreen screen, String labelKey) {
        super(screen);
        this.labelKey = labelKey;
    }

    @Override public String labelKey() { return labelKey; }

    @Override
    public void layout(int x, int y, int w, int h) {
        screen.add(new PanelLabel(x, y, w, 16,
                Component.translatable(labelKey), PanelLabel.Style.SECTION));
        // The hint sits 28 below the top, leaving a 12-unit gap under the 16-unit title.
        screen.add(new PanelLabel(x, y + 28, w, 16,
                Component.translatable("screen.worldpanel.placeholder"), PanelLabel.Style.HINT));
    }
}
