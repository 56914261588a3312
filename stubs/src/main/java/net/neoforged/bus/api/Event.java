// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.bus.api;

/** Base of every event posted on a bus. */
public abstract class Event {
}
