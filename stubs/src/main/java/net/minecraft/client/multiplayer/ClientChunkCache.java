// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

/** The chunks the client holds: the square of chunks within the render distance around the player. */
public class ClientChunkCache {
    public int getLoadedChunksCount() {
        // Derived from render distance alone, not from received chunks.
        int side = 2 * Minecraft.getInstance().options.renderDistance().get() + 1;
        return side * side;
    }
}
