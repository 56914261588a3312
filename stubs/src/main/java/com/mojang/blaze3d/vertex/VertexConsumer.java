// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package com.mojang.blaze3d.vertex;

/** Where render code sends vertices. The stand-in draws nothing in the world, so it has no members. */
public interface VertexConsumer {
}
