// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.input;

/** A typed character (a Unicode code point) and the modifier bits. */
public record CharacterEvent(int codepoint, int modifiers) {
    /** Printable characters other than the section sign, which chat reserves for formatting. */
    public boolean isAllowedChatCharacter() {
        return codepoint >= 32 && codepoint != 127 && codepoint != 167;
    }

    public String codepointAsString() {
        return Character.toString(codepoint);
    }
}
