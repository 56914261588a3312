package com.telsanix.gui.widgets;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A {@link PanelLabel} whose text is pulled fresh from a {@link Supplier} on every
 * frame — used for readouts that change while a panel is open.
 */
public class LiveLabel extends PanelLabel {

    private final Supplier<Component> live;

    /**
     * The supplier is called once here for the initial text, so it must already be able to answer
     * when the label is built.
     */
    public LiveLabel(int x, int y, int w, int h, Supplier<Component> live, Style style) {
        super(x, y, w, h, live.get(), style);
        this.live = live;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mx, int my, float partial) {
        // Called on every rendered frame, so the supplier should be cheap and must never return
        // null.
        setMessage(live.get()); // re-read the text each frame
        super.renderWidget(g, mx, my, partial);
    }
}
