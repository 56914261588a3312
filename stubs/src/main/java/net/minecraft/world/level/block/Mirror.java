// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block;

/** A flip of a structure; the mod only names NONE. */
public enum Mirror {
    /**
     * Minecraft also has LEFT_RIGHT and FRONT_BACK; this stub has only NONE.
     */
    NONE
}
