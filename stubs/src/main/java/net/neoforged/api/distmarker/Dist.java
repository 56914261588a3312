// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.api.distmarker;

/** The physical side a class is loaded on. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

}
