// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.input.KeyEvent;
import net.neoforged.bus.api.Event;

/** Input from the keyboard and mouse. */
public abstract class InputEvent extends Event {
    protected InputEvent() {}

    /** A key was pressed, released or repeated (posted after the game handled it). */
    public static class Key extends InputEvent {
        private final KeyEvent keyEvent;
        private final int action;

        public Key(KeyEvent keyEvent, int action) {
            this.keyEvent = keyEvent;
            this.action = action;
        }

        public KeyEvent getKeyEvent() { return keyEvent; }

        public int getKey() { return keyEvent.key(); }

        public int getScanCode() { return keyEvent.scancode(); }

        /** InputConstants.PRESS, RELEASE or REPEAT. */
        public int getAction() { return action; }

        public int getModifiers() { return keyEvent.modifiers(); }
    }
}
