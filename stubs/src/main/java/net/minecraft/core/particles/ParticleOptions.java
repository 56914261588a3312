// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core.particles;

/** A particle kind with its options. */
public interface ParticleOptions {
}
