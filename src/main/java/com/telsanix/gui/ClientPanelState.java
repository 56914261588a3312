/*
 * Keeps the panel's settings as mutable public static fields, grouped by tab, each starting at its
 * declared default when the class is initializes. Nothing here writes them to disk. Within this
 * class, only resetMovement changes any field after initialization, and it restores just the four
 * movement multipliers. The two final lists are fixed references whose contents can still be
 * changed in place. The nested Waypoint record pairs a name with a position and formats that
 * position for display.
 */
package com.telsanix.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-session UI state for the World Panel.
 *
 * Not persisted to disk; these values exist only for the current game session.
 */
public final class ClientPanelState {

    /**
     * There are no instances; all state is static.
     */
    private ClientPanelState() {}

    // General: Players tab
    public static double walkSpeed = 1.0, flySpeed = 1.0, jumpHeight = 1.0, swimSpeed = 1.0;

    /** Reset walk/fly/jump/swim sliders to default 1.0. */
    public static void resetMovement() {
        // Only the four movement multipliers are reset. The toggles declared below, such as
        // godMode and noClip, keep whatever values they currently hold.
        walkSpeed = 1.0;
        flySpeed = 1.0;
        jumpHeight = 1.0;
        swimSpeed = 1.0;
    }
    public static boolean noFallDamage = false, freezeTime = false, godMode = false, noClip = false, infiniteBreath = false;
    /**
     * Several counts here and below are held as doubles, such as lightningStormCount,
     * fireballVolleyCount and tntRainCount. Any code that needs a whole number from them must
     * round or cast it.
     */
    public static double killRadius = 32.0;

    // General: Mobs tab
    public static boolean freezeMobs = false, disableMobSpawning = false;

    // General: Items tab
    public static String lastFillItem = "minecraft:diamond";
    public static int giveCount = 1;
    public static String lastSpawnMob = "minecraft:zombie";
    public static int spawnCount = 1;
    public static String lastSpawnVariant = "armored_zombie";
    public static String lastSpawnVariantLabel = "Armored Zombie";
    public static String lastEnchant = "minecraft:sharpness", lastEnchantLabel = "Sharpness";
    public static int enchantLevel = 5;
    public static double damageBoost = 0.0, attackSpeedBoost = 0.0, miningBoost = 0.0, reachBoost = 0.0, maxDurability = 1000.0;

    // General: Effects tab
    public static String lastEffect = "minecraft:speed", lastEffectLabel = "Speed";
    public static double effectDuration = 60.0, effectAmplifier = 0.0;
    /**
     * The reference is final, but the list is mutable and starts empty. Callers change its
     * contents in place rather than replacing it.
     */
    public static final List<String> potionDraftDisplay = new ArrayList<>();

    // General: New Features tab
    public static boolean treeFeller = false, instantMine = false, veinMiner = false,
            fullbright = false, autoEat = false, invisible = false;
    /**
     * This is a separate field from reachBoost in the Items group. Writing one leaves the other
     * unchanged.
     */
    public static double reachBoost2 = 0.0;
    public static String chatCommand = "say hello";
    public static boolean autoGrow = false;
    public static boolean autoGrowTrees = false, autoGrowCrops = false, autoGrowGrass = false, autoGrowOther = false;
    public static double velocityBoostPower = 3.0;
    public static double breakWaveRadius = 5.0;
    public static double enderChainDistance = 30.0;
    public static double tntPowerMultiplier = 1.0;
    public static double nukePower = 100.0;

    // Active tab
    public static int activeTabIndex = 0;

    // World tab
    public static String lastBuildBlock = "minecraft:stone";
    public static String lastBuildBlockLabel = "Stone";
    public static String lastReplaceFrom = "minecraft:stone";
    public static String lastReplaceFromLabel = "Stone";
    public static String lastReplaceTo = "minecraft:diamond_block";
    public static String lastReplaceToLabel = "Diamond Block";
    public static double fillSizeW = 10.0, fillSizeH = 5.0, fillSizeD = 10.0;
    public static double replaceRadius = 16.0;
    public static double sphereRadius = 8.0;
    public static double buildSizeX = 8.0, buildSizeY = 8.0, buildSizeZ = 8.0;
    public static int buildShapeIndex = 0;
    public static boolean buildHollow = false;

    // Weather tab
    public static double lightningStormCount = 10.0, lightningStormRadius = 16.0;

    // Attack tab
    public static double fireballPower = 1.0, fireballVolleyCount = 8.0, fireballVolleySpread = 30.0;
    public static double explosionPower = 4.0;
    public static double tntRainCount = 20.0, tntRainRadius = 16.0;
    public static double waveRadius = 16.0, waveDuration = 10.0;
    public static double knockbackPower = 3.0;

    // Teleport tab
    public static final List<Waypoint> waypoints = new ArrayList<>();

    // Structures tab
    public static int previewIndex = -1;
    /**
     * previewIndex, declared above, starts at -1, which is never a valid list index. These offsets
     * and the rotation are plain ints that start at 0.
     */
    public static int previewOffsetX = 0, previewOffsetY = 0, previewOffsetZ = 0;
    public static int previewRotation = 0;

    // Midas tab
    public static boolean midasWalk = false, midasAttack = false;
    public static String midasBlock = "minecraft:gold_block";
    public static String midasBlockLabel = "Gold Block";

    // Environment: Time tab
    public static double timeSpeed = 1.0;
    public static int weatherLock = 0;

    // Advanced: Camera tab
    public static boolean freeCam = false;

    // Advanced: Stats tab
    public static double maxHealth = 20.0, mobSpawnHP = 0.0, mobSpawnDamage = 0.0, mobSpawnScale = 1.0;
    // Advanced: Stats/Movement tab
    public static boolean treeFellerDamageAxe = true;
    /**
     * This is stored as a double like the other slider values, so a block limit needs a cast
     * before it is used as a count.
     */
    public static double treeFellerMaxBlocks = 128.0;
    public static boolean noHungerDrain = false;

    // Advanced: Special tab
    public static double playerScale = 1.0;
    public static boolean keepInventory = false;

    // Advanced: Client tab
    public static boolean antiAfk = false;
    public static double afkMinutes = 15.0;
    public static boolean autoAttack = false;
    public static double autoAttackRange = 4.0;
    public static int cosmeticParticle = 0; // 0=None, 1=Rainbow, 2=Hearts, 3=Stars, 4=Fire, 5=Snow
    public static int movementTrail = 0; // 0=None, 1=Flame, 2=Hearts, 3=Sparks
    public static int mobFilter = 0; // 0=All, 1=Family, 2=Non-hostile, 3=Hostile
    public static boolean photoMode = false;
    public static boolean photoHideHud = true;
    public static double photoFov = 70.0;
    public static boolean liveHudOverlay = true;

    // Block Editor tab
    public static boolean editorActive = false;
    /**
     * The A and B coordinate ints below default to 0. Without these flags, an unset corner could
     * not be told apart from a real corner at (0, 0, 0).
     */
    public static boolean editorHasA = false, editorHasB = false;
    public static int editorAx, editorAy, editorAz;
    public static int editorBx, editorBy, editorBz;
    public static String wallTemplate = "plain";
    public static String wallTemplateLabel = "Plain";
    public static String roofTemplate = "flat";
    public static String roofTemplateLabel = "Flat";
    public static String floorTemplate = "plain";
    public static String floorTemplateLabel = "Plain";
    /**
     * The name starts as an empty string, unlike the template keys above, which each start with a
     * named default.
     */
    public static String templateName = "";

    // World tab: biome
    public static String lastBiome = "minecraft:plains";
    public static String lastBiomeLabel = "Plains";
    public static double biomeRadius = 32.0;

    /**
     * The record is immutable, so changing a saved waypoint means replacing its element in the
     * waypoints list.
     */
    public record Waypoint(String name, double x, double y, double z) {
        public String displayCoords() {
            // "%.0f" rounds half up with no decimals. For example, (10.5, 64.0, -3.4) formats as
            // "(11, 64, -3)". The default locale can affect the digit characters that appear.
            return String.format("(%.0f, %.0f, %.0f)", x, y, z);
        }
    }
}
