// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.storage;

import net.minecraft.core.GlobalPos;

/** World data; here only the respawn point. */
public interface LevelData {
    /** Where players respawn. */
    record RespawnData(GlobalPos globalPos, float yaw, float pitch) {
    }
}
