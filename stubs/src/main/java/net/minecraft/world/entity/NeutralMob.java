// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

/** A mob that turns angry for a while. */
public interface NeutralMob {
    void startPersistentAngerTimer();
}
