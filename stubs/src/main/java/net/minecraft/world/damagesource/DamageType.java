// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.damagesource;

/** A kind of damage. */
public record DamageType(String msgId) {
}
