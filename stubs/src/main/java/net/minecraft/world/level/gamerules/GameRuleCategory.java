// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.gamerules;

import net.minecraft.resources.Identifier;

/** The group a game rule is listed under. */
public record GameRuleCategory(Identifier id) {
    public static final GameRuleCategory PLAYER = new GameRuleCategory(Identifier.withDefaultNamespace("player"));
    public static final GameRuleCategory SPAWNING = new GameRuleCategory(Identifier.withDefaultNamespace("spawning"));
    public static final GameRuleCategory MOBS = new GameRuleCategory(Identifier.withDefaultNamespace("mobs"));
    public static final GameRuleCategory UPDATES = new GameRuleCategory(Identifier.withDefaultNamespace("updates"));
    public static final GameRuleCategory MISC = new GameRuleCategory(Identifier.withDefaultNamespace("misc"));

    public String getDescriptionId() { return "gamerule.category." + id.getPath(); }
}
