// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.fml.config;

/** A config specification a mod registers. */
public interface IConfigSpec {
}
