// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.narration;

/** An element the narrator can read. */
public interface NarratableEntry {
    NarrationPriority narrationPriority();

    default boolean isActive() {
        return true;
    }

    void updateNarration(NarrationElementOutput output);

    enum NarrationPriority {
        NONE,
        HOVERED,
        FOCUSED;

        public boolean isTerminal() {
            return this == FOCUSED;
        }
    }
}
