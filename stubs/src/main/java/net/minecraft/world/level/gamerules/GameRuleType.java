// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.gamerules;

/** The kind of value a game rule holds. */
public enum GameRuleType {
    BOOL, INT
}
