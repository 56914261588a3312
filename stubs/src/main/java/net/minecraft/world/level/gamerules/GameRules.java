// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;

/** A world's game rule values. */
public final class GameRules {
    /**
     * This stub registers only the rules listed below; the game registers many more.
     */
    public static final GameRule<Boolean> KEEP_INVENTORY = bool("keep_inventory", GameRuleCategory.PLAYER, false);
    public static final GameRule<Boolean> FALL_DAMAGE = bool("fall_damage", GameRuleCategory.PLAYER, true);
    public static final GameRule<Boolean> NATURAL_HEALTH_REGENERATION = bool("natural_health_regeneration", GameRuleCategory.PLAYER, true);
    public static final GameRule<Boolean> SPAWN_MOBS = bool("spawn_mobs", GameRuleCategory.SPAWNING, true);
    public static final GameRule<Boolean> SPAWN_MONSTERS = bool("spawn_monsters", GameRuleCategory.SPAWNING, true);
    public static final GameRule<Boolean> MOB_GRIEFING = bool("mob_griefing", GameRuleCategory.MOBS, true);
    public static final GameRule<Boolean> ADVANCE_TIME = bool("advance_time", GameRuleCategory.UPDATES, true);
    public static final GameRule<Boolean> ADVANCE_WEATHER = bool("advance_weather", GameRuleCategory.UPDATES, true);
    public static final GameRule<Integer> RANDOM_TICK_SPEED = integer("random_tick_speed", GameRuleCategory.UPDATES, 3);
    public static final GameRule<Integer> MAX_ENTITY_CRAMMING = integer("max_entity_cramming", GameRuleCategory.MOBS, 24);
    public static final GameRule<Boolean> SHOW_DEATH_MESSAGES = bool("show_death_messages", GameRuleCategory.MISC, true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    public java.util.stream.Stream<GameRule<?>> availableRules() {
        return BuiltInRegistries.GAME_RULE.stream();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        // The server argument is ignored here, unlike the game, which uses it to report the
        // change.
        values.put(rule, value);
    }

    private static GameRule<Boolean> bool(String id, GameRuleCategory category, boolean def) {
        return Registry.register(BuiltInRegistries.GAME_RULE, id, new GameRule<>(category, GameRuleType.BOOL, def));
    }

    private static GameRule<Integer> integer(String id, GameRuleCategory category, int def) {
        return Registry.register(BuiltInRegistries.GAME_RULE, id, new GameRule<>(category, GameRuleType.INT, def));
    }
}
