// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The colour and boldness of a piece of text. Immutable. */
public final class Style {
    public static final Style EMPTY = new Style(null, false, false);
    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private Style(Integer color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Integer getColor() { return color; }
    public boolean isBold() { return bold; }

    public Style withColor(int rgb) { return new Style(rgb, bold, italic); }
    public Style withBold(Boolean b) { return new Style(color, Boolean.TRUE.equals(b), italic); }
    public Style withItalic(Boolean i) { return new Style(color, bold, Boolean.TRUE.equals(i)); }

    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return withColor(f.getColor());
        if (f == ChatFormatting.BOLD) return withBold(true);
        if (f == ChatFormatting.ITALIC) return withItalic(true);
        if (f == ChatFormatting.RESET) return EMPTY;
        return this;
    }
}
