// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.fml.config;

/** A registered config: its type, spec and file name. */
public record ModConfig(Type type, IConfigSpec spec, String modId, String fileName) {
    /** Where a config lives: CLIENT and COMMON globally, SERVER per world. */
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
