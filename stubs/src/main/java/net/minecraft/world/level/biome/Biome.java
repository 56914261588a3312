// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.biome;

/** A biome: its temperature. */
public record Biome(float temperature) {
}
