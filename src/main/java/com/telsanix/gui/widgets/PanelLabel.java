package com.telsanix.gui.widgets;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Lightweight, vanilla-styled static text used as a section title, a line,
 * or a hint under a widget. Not a button — render-only, no interaction.
 */
public class PanelLabel extends AbstractWidget {

    /**
     * Colors are packed ARGB with a full alpha byte; a zero alpha would make the text invisible.
     */
    public enum Style {
        SECTION(0xFF8088A0, true),  // blue-grey, bold — section header
        BODY(0xFFC0C8D8, false),    // cool grey — ordinary line
        HINT(0xFF5A6273, false);    // dim — subdued guidance

        final int color;
        final boolean bold;
        Style(int color, boolean bold) { this.color = color; this.bold = bold; }
    }

    private final Style style;

    public PanelLabel(int x, int y, int w, int h, Component text, Style style) {
        super(x, y, w, h, text);
        this.style = style;
        // Inactive widgets are skipped for focus and input by the base widget class, so labels
        // never steal keyboard focus.
        this.active = false; // never takes focus or clicks
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // Bold is applied to a copy so the stored message keeps its own style and is not re-styled
        // each frame.
        Component line = style.bold
                ? getMessage().copy().withStyle(ChatFormatting.BOLD)
                : getMessage();
        // Centres text vertically assuming a glyph height of 8: for height 20 the text sits 6
        // pixels below the top.
        g.drawString(Minecraft.getInstance().font, line, getX(),
                getY() + (getHeight() - 8) / 2, style.color, false);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
        narration.add(NarratedElementType.TITLE, getMessage());
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Always reports the click as unhandled so it falls through to widgets underneath.
        return false;
    }
}
