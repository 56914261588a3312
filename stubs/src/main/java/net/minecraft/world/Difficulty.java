// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world;

/** The game difficulty. */
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public static Difficulty byId(int id) { return values()[Math.floorMod(id, 4)]; }

    public int getId() { return ordinal(); }

    public String getKey() { return name().toLowerCase(java.util.Locale.ROOT); }
}
