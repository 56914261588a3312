// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

/** Why an entity was created. */
public enum EntitySpawnReason {
    NATURAL, COMMAND, MOB_SUMMONED, SPAWN_ITEM_USE, TRIGGERED, LOAD
}
