/*
 * Puts each network action under a broader feature that permissions are granted on, and builds the
 * default feature sets for the op, VIP and regular-player roles. of() turns an action into its
 * feature, and the defaults methods give each role its starting set of features. Each defaults
 * method builds a new EnumSet on every call, so a caller can edit the returned set without
 * touching the other sets or ALL. The VIP set is the player set plus ten features, and the op set
 * holds all forty.
 */
package com.telsanix.server;

import com.telsanix.network.ActionType;

import java.util.EnumSet;
import java.util.Set;

/**
 * High-level feature categories that the permission system gates. The middle
 * step between an individual {@link ActionType} and a player's role.
 */
public enum Feature {
    // World control
    WORLD_WEATHER,
    WORLD_TIME,
    WORLD_DIFFICULTY,
    WORLD_BIOME,
    WORLD_BACKUP,

    // Player self-management
    PLAYER_MOVEMENT,
    PLAYER_VITALS,
    PLAYER_GAMEMODE_SELF,
    PLAYER_TELEPORT,
    PLAYER_NOCLIP,
    PLAYER_FREECAM,
    PLAYER_SCALE,
    PLAYER_XP,
    PLAYER_WEAR_HEAD,

    // Inventory + items
    INVENTORY,
    ITEM_NAME_ENCHANT,
    ITEM_STATS,
    ITEM_FLAGS,

    // Effects + abilities
    EFFECTS,
    ABILITY_BOMBARDMENT,
    ABILITY_WAVES,
    ABILITY_POWERS,
    ABILITY_MIDAS,
    ABILITY_COMBOS,

    // Entities
    ENTITY_SPAWN,
    ENTITY_KILL_FREEZE,

    // Game rules
    GAMERULES,

    // Tools
    TOOLS_MINING,
    TOOLS_GROWTH,
    TOOLS_FULLBRIGHT,

    // Build
    BUILD_SHAPES,
    BUILD_REPLACE,
    BUILD_SCHEMATICS,
    BUILD_EDITOR,
    BUILD_STRUCTURES,

    // Cosmetic
    COSMETIC,

    // Admin
    PLAYER_ADMIN,
    PROFILES,
    COOLDOWNS_CONFIG,
    DIAGNOSTICS,
    ;

    /**
     * One shared instance that holds all forty constants; a caller that needs a set of its own to
     * change should use defaultsForOp, which builds a new one on each call.
     */
    public static final EnumSet<Feature> ALL = EnumSet.allOf(Feature.class);

    /** Map every {@link ActionType} to its gating feature. */
    public static Feature of(ActionType action) {
        // The switch expression has no default branch, so the compiler requires a case for every
        // ActionType constant; adding a constant to ActionType without mapping it here fails to
        // compile instead of yielding nothing at runtime. One feature can gate many actions:
        // WEATHER_RAIN and WEATHER_LOCK both resolve to WORLD_WEATHER, so one grant covers the
        // whole group.
        return switch (action) {
            case WEATHER_CLEAR, WEATHER_RAIN, WEATHER_THUNDER, WEATHER_LOCK
                -> WORLD_WEATHER;
            case TIME_SET, FREEZE_TIME, SET_TIME_SPEED
                -> WORLD_TIME;
            case DIFFICULTY -> WORLD_DIFFICULTY;
            case BIOME_PAINT -> WORLD_BIOME;
            case WORLD_BACKUP -> WORLD_BACKUP;

            case WALK_SPEED, FLY_SPEED, JUMP_HEIGHT, SWIM_SPEED, NO_FALL_DAMAGE, RESET_MOVEMENT
                -> PLAYER_MOVEMENT;
            case HEAL, FEED, GOD_MODE, INFINITE_BREATH, INVISIBLE, AUTO_EAT,
                 SET_MAX_HEALTH, SET_MAX_HUNGER, REACH_EXTEND
                -> PLAYER_VITALS;
            case SET_GAMEMODE -> PLAYER_GAMEMODE_SELF;
            case TELEPORT, TELEPORT_HOME -> PLAYER_TELEPORT;
            case NO_CLIP -> PLAYER_NOCLIP;
            case FREE_CAM -> PLAYER_FREECAM;
            case SET_PLAYER_SCALE -> PLAYER_SCALE;
            case XP_ADD, XP_RESET -> PLAYER_XP;
            case WEAR_HEAD -> PLAYER_WEAR_HEAD;

            case REPAIR_ALL, CLEAR_INVENTORY, UNLOCK_RECIPES, FILL_ITEM, GIVE_ITEM
                -> INVENTORY;
            case ITEM_SET_NAME, ITEM_CLEAR_NAME, ITEM_ADD_ENCHANT,
                 ITEM_CLEAR_ENCHANTS, ITEM_REPAIR_HELD, ITEM_MAX_ENCHANT_ALL
                -> ITEM_NAME_ENCHANT;
            case ITEM_BOOST_DAMAGE, ITEM_RESET_DAMAGE, ITEM_SET_MAX_DURABILITY,
                 ITEM_BOOST_ATTACK_SPEED, ITEM_BOOST_MINING, ITEM_BOOST_REACH
                -> ITEM_STATS;
            case ITEM_UNBREAKABLE, ITEM_HIDE_GLINT, ITEM_ALL_CURSES
                -> ITEM_FLAGS;

            case EFFECT_APPLY, EFFECT_CLEAR_ALL,
                 POTION_DRAFT_ADD, POTION_DRAFT_CLEAR, POTION_GIVE
                -> EFFECTS;

            // SET_TNT_POWER shares the bombardment feature with the explosive abilities, so
            // granting ABILITY_BOMBARDMENT also lets a player change the TNT power setting.
            case ABILITY_LIGHTNING, ABILITY_LIGHTNING_STORM, ABILITY_FIREBALL,
                 ABILITY_FIREBALL_VOLLEY, ABILITY_EXPLODE, ABILITY_SMITE,
                 ABILITY_TNT_RAIN, ABILITY_NUKE, SET_TNT_POWER
                -> ABILITY_BOMBARDMENT;
            case ABILITY_WIND_BURST, ABILITY_KNOCKBACK_WAVE, ABILITY_VACUUM,
                 ABILITY_LEVITATE_WAVE, ABILITY_FREEZE_NEARBY, ABILITY_HEAL_WAVE
                -> ABILITY_WAVES;
            case ABILITY_VELOCITY_BOOST, ABILITY_ENDER_CHAIN,
                 ABILITY_WITHERING_TOUCH, ABILITY_BREAK_WAVE,
                 ABILITY_BERSERKER, ABILITY_ANNIHILATE
                -> ABILITY_POWERS;
            case MIDAS_WALK, MIDAS_ATTACK, MIDAS_SET_BLOCK -> ABILITY_MIDAS;
            case ABILITY_APOCALYPSE, ABILITY_METEOR_SHOWER -> ABILITY_COMBOS;

            case SPAWN_MOB, SPAWN_VARIANT -> ENTITY_SPAWN;
            case KILL_HOSTILE, FREEZE_MOBS, DISABLE_MOB_SPAWNING
                -> ENTITY_KILL_FREEZE;

            case GAMERULE_SET_BOOL, GAMERULE_SET_INT -> GAMERULES;

            case TREE_FELLER, INSTANT_MINE, VEIN_MINER, SET_TREE_FELLER_PARAMS
                -> TOOLS_MINING;
            case AUTO_GROW, AUTO_GROW_TREES, AUTO_GROW_CROPS, AUTO_GROW_GRASS, AUTO_GROW_OTHER
                -> TOOLS_GROWTH;
            case FULLBRIGHT -> TOOLS_FULLBRIGHT;

            case BUILD_FILL_CUBE, BUILD_SPHERE, BUILD_SHAPE -> BUILD_SHAPES;
            // The name is both an action and a feature: the case label is ActionType.BUILD_REPLACE
            // and the result is Feature.BUILD_REPLACE.
            case BUILD_REPLACE -> BUILD_REPLACE;
            case EDITOR_FILL_SELECTION, EDITOR_REPLACE_SELECTION,
                 EDITOR_HOLLOW_SELECTION, EDITOR_WALLS_SELECTION,
                 EDITOR_ROOF_SELECTION, EDITOR_FLOOR_SELECTION,
                 EDITOR_COPY, EDITOR_PASTE, EDITOR_WALL_TEMPLATE,
                 EDITOR_ROOF_TEMPLATE, EDITOR_FLOOR_TEMPLATE,
                 EDITOR_SAVE_TEMPLATE, EDITOR_LOAD_TEMPLATE,
                 EDITOR_DELETE_TEMPLATE, EDITOR_LIST_TEMPLATES
                -> BUILD_EDITOR;
            case SPAWN_STRUCTURE -> BUILD_STRUCTURES;

            case COSMETIC_PARTICLE, MOVEMENT_TRAIL, PHOTO_MODE -> COSMETIC;

            // These actions resolve to features from other groups: keep-inventory to GAMERULES,
            // the AFK settings to WORLD_BACKUP, auto-attack to PLAYER_VITALS and the mob filter to
            // ENTITY_KILL_FREEZE. Each one is therefore granted together with that feature's
            // actions.
            case KEEP_INVENTORY -> GAMERULES;
            case ANTI_AFK, SET_AFK_MINUTES -> WORLD_BACKUP;
            case AUTO_ATTACK, SET_AUTO_ATTACK_RANGE -> PLAYER_VITALS;
            case SET_MOB_FILTER -> ENTITY_KILL_FREEZE;

            // All per-player admin actions share one feature, SET_PERMISSION and SET_PLAYER_GROUP
            // included, so a role that holds PLAYER_ADMIN can also change permissions and groups.
            case KICK_PLAYER, OP_PLAYER, DEOP_PLAYER, TP_TO_PLAYER, TP_PLAYER_HERE,
                 PLAYER_LIGHTNING, PLAYER_TNT, PLAYER_EFFECT, PLAYER_KILL,
                 PLAYER_HEAL, PLAYER_FEED, PLAYER_GAMEMODE, PLAYER_FLY,
                 PLAYER_GOD, PLAYER_INVISIBLE, PLAYER_OPEN_INV, PLAYER_OPEN_ENDER,
                 SET_PLAYER_MAX_HEALTH, SET_PERMISSION, SET_PLAYER_GROUP, EXPORT_GROUPS
                -> PLAYER_ADMIN;

            case SET_COOLDOWN -> COOLDOWNS_CONFIG;
            case SEND_COMMAND -> DIAGNOSTICS;
        };
    }

    /** Default permission set for the highest tier (op): every feature. */
    public static Set<Feature> defaultsForOp() {
        // Returns a new EnumSet instead of ALL, so the caller owns the result and may add or
        // remove features freely.
        return EnumSet.allOf(Feature.class);
    }

    /** Default permission set for a regular player. */
    public static Set<Feature> defaultsForPlayer() {
        // Twelve features: movement, vitals, teleport, XP and scale for the player itself, the
        // three tool features, three build features and PROFILES. Anything else, such as INVENTORY
        // or PLAYER_ADMIN, is denied by default.
        return EnumSet.of(
            PLAYER_MOVEMENT, PLAYER_VITALS, PLAYER_TELEPORT,
            PLAYER_XP, PLAYER_SCALE,
            TOOLS_MINING, TOOLS_GROWTH, TOOLS_FULLBRIGHT,
            BUILD_SHAPES, BUILD_REPLACE, BUILD_SCHEMATICS,
            PROFILES
        );
    }

    /** Default permission set for the VIP role — the player set plus items, effects and spawning. */
    public static Set<Feature> defaultsForVip() {
        // copyOf gives a separate set, so the ten additions below leave the player defaults
        // untouched; the result holds 22 features.
        EnumSet<Feature> s = EnumSet.copyOf(defaultsForPlayer());
        s.add(INVENTORY);
        s.add(ITEM_NAME_ENCHANT);
        s.add(ITEM_STATS);
        s.add(ITEM_FLAGS);
        s.add(EFFECTS);
        s.add(ENTITY_SPAWN);
        s.add(PLAYER_NOCLIP);
        s.add(PLAYER_FREECAM);
        s.add(PLAYER_GAMEMODE_SELF);
        s.add(PLAYER_WEAR_HEAD);
        return s;
    }
}
