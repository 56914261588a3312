// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.gamerules;

import net.minecraft.core.registries.BuiltInRegistries;

/** A game rule: its category, type and default value. */
public final class GameRule<T> {
    private final GameRuleCategory category;
    private final GameRuleType type;
    private final T defaultValue;

    GameRule(GameRuleCategory category, GameRuleType type, T defaultValue) {
        this.category = category;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public GameRuleCategory category() { return category; }
    public GameRuleType gameRuleType() { return type; }
    public T defaultValue() { return defaultValue; }
    public String id() { return BuiltInRegistries.GAME_RULE.getKey(this).toString(); }
    public String getDescriptionId() { return "gamerule." + BuiltInRegistries.GAME_RULE.getKey(this).getPath(); }

    @Override public String toString() { return id(); }
}
