// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A position in a dimension. */
public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
}
