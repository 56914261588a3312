package com.telsanix.gui.widgets;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * On/off switch: the label on the left, an ON/OFF badge on the right. Clicking flips the state
 * and hands the new state to the callback.
 */
public class PanelToggle extends AbstractWidget {

    private final Consumer<Boolean> onToggle;
    /**
     * Only the callback passes the state out, and the initial value is never sent to it.
     */
    private boolean on;

    public PanelToggle(int x, int y, int w, int h, Component label, boolean initial,
                       Consumer<Boolean> onToggle) {
        super(x, y, w, h, label);
        this.on = initial;
        this.onToggle = onToggle;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Flipped first, so the callback receives the new state.
        on = !on;
        onToggle.accept(on);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        Font font = Minecraft.getInstance().font;
        int x = getX(), y = getY(), right = x + getWidth(), textY = y + (getHeight() - 8) / 2;
        boolean hot = isHoveredOrFocused();
        g.fill(x, y, right, y + getHeight(), hot ? 0xFF2A3A55 : 0xFF1B2333);
        g.drawString(font, getMessage(), x + 6, textY, hot ? 0xFFE0E5F0 : 0xFFB8C0CC, false);
        // The badge carries the state on its own, since some toggles have an empty label.
        Component state = Component.literal(on ? "ON" : "OFF");
        // The badge width follows the text, so OFF gets a wider badge than ON. The 10 pixels give
        // 4 pixels of padding on each side of the text and a 2-pixel margin at the right edge.
        int badgeX = right - font.width(state) - 10;
        // Only the ON state gets a filled badge.
        if (on) g.fill(badgeX, y + 2, right - 2, y + getHeight() - 2, 0xFF3A6FD9);
        g.drawString(font, state, badgeX + 4, textY, on ? 0xFFFFFFFF : 0xFFB8C0CC, false);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
        // The state is appended because the badge is drawn but is not part of the message.
        narration.add(NarratedElementType.TITLE, getMessage().copy()
                .append(Component.literal(on ? ": ON" : ": OFF")));
    }
}
