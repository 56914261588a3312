// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.network.chat;

import java.util.List;

/** A piece of chat text: literal or translatable, with a style and appended siblings. */
public interface Component extends FormattedText {
    Style getStyle();

    /** The text of this piece alone, without siblings. */
    String contentsText();

    List<Component> getSiblings();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(contentsText());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    default MutableComponent copy() {
        MutableComponent m = plainCopy().setStyle(getStyle());
        // Deep-copies siblings, where the game's copy shares them in a new list.
        for (Component c : getSiblings()) m.append(c.copy());
        return m;
    }

    MutableComponent plainCopy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
