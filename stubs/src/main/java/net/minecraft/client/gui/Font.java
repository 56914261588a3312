// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * The game's text measurer. Every character is 6 pixels wide (7 when bold) and a line is 9 pixels
 * high, close to the game's default font for plain Latin text.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** Width of a component with its siblings, counting bold parts one pixel wider per character. */
    public int width(net.minecraft.network.chat.FormattedText formatted) {
        if (!(formatted instanceof Component text)) return width(formatted.getString());
        int[] total = {0};
        forEachRun(text, 0, (run, rgb, bold) -> total[0] += width(run) + (bold ? run.codePointCount(0, run.length()) : 0));
        return total[0];
    }

    /** The longest start of {@code text} that fits in {@code maxWidth} pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        if (text.codePointCount(0, text.length()) <= chars) return text;
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** One piece of text drawn in one colour and weight. */
    interface RunConsumer {
        void accept(String text, int rgb, boolean bold);
    }

    /**
     * Walks a component and its siblings in reading order, giving each piece the colour and
     * boldness it inherits: a colour or bold set on a part applies to that part and its siblings'
     * subtree, otherwise the parent's (and at the top, {@code defaultRgb}) is used.
     */
    void forEachRun(Component component, int defaultRgb, RunConsumer out) {
        walk(component, defaultRgb, false, out);
    }

    private void walk(Component component, int rgb, boolean bold, RunConsumer out) {
        Style style = component.getStyle();
        int ownRgb = style.getColor() != null ? style.getColor() : rgb;
        boolean ownBold = bold || style.isBold();
        String text = component.contentsText();
        if (!text.isEmpty()) out.accept(text, ownRgb, ownBold);
        for (Component sibling : component.getSiblings()) walk(sibling, ownRgb, ownBold, out);
    }
}
