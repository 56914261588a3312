// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's view of the world; in the stand-in it shares the server level's state. */
public class ClientLevel extends Level {
    private final ClientChunkCache chunkSource = new ClientChunkCache();

    public ClientLevel(ServerLevel shared) {
        super(shared.sharedState());
    }

    @Override public boolean isClientSide() { return true; }

    /**
     * All shared-world entities, not only those the game tracks.
     */
    public Iterable<Entity> entitiesForRendering() { return allEntities(); }

    public ClientChunkCache getChunkSource() { return chunkSource; }
}
