// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** Where a payload came from: the player, and a way to answer. */
public interface IPayloadContext {
    Player player();

    void reply(CustomPacketPayload payload);

    /**
     * Runs the task at once here; NeoForge queues it for the main thread.
     */
    default void enqueueWork(Runnable task) { task.run(); }
}
