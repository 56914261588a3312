// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.multiplayer;

/** The chunks the client holds (the stand-in's render distance is 8: 17 x 17 chunks). */
public class ClientChunkCache {
    public int getLoadedChunksCount() { return 17 * 17; }
}
