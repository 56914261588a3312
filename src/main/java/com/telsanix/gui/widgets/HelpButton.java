package com.telsanix.gui.widgets;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Small "?" tooltip button. Hover to read a plain-English explanation of what
 * the surrounding section does.
 */
public final class HelpButton extends PanelButton {
    /**
     * Square button: width and height both take size. The click action does nothing, so the
     * tooltip is its only purpose.
     */
    public HelpButton(int x, int y, int size, String tooltipText) {
        super(x, y, size, size, Component.literal("?"), b -> {});
        setTooltip(Tooltip.create(Component.literal(tooltipText)));
    }
}
