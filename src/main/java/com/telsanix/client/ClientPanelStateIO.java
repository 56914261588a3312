/*
 * Copies the static fields of ClientPanelState to a single Java properties file and back. save
 * snapshots every listed field as text and overwrites the file. loadOnce copies stored values onto
 * the matching fields at most once, guarded by the loaded flag, and forceReload clears that flag
 * to force a fresh read. Missing or unparseable numeric entries fall back to the field's current
 * value, so an absent, partial or corrupt file leaves the in-memory defaults in place. Integer
 * fields travel through the double helpers and are cast back, and string fields are only replaced
 * by non-empty values.
 */
package com.telsanix.client;

import com.telsanix.gui.ClientPanelState;

import net.minecraft.client.Minecraft;

/** Disk-backed persistence of the in-memory {@link ClientPanelState} fields.
 *  Writes the panel fields to {@code <gameDir>/config/worldpanel-client.properties}
 *  on save and reads them back once per session. One file, all worlds. */
public final class ClientPanelStateIO {
    /**
     * Private so the class stays a static-only utility.
     */
    private ClientPanelStateIO() {}

    /**
     * Resolved on each call from the running client's game directory, so it only works once
     * Minecraft.getInstance() returns the client. For a game directory named .minecraft the result
     * is .minecraft/config/worldpanel-client.properties.
     */
    private static java.nio.file.Path file() {
        return Minecraft.getInstance().gameDirectory.toPath()
            .resolve("config").resolve("worldpanel-client.properties");
    }

    /**
     * Tracks whether a load has been attempted in this session. It is set even when the file is
     * missing or unreadable, so loadOnce never retries until forceReload clears it.
     */
    private static boolean loaded = false;

    /** Clears the cached flag and reads the file again. */
    public static void forceReload() { loaded = false; loadOnce(); }

    /** Returns the disk path of the panel preferences file. */
    public static java.nio.file.Path mainFile() { return file(); }

    /**
     * Reads the properties file and copies each entry onto the matching ClientPanelState field,
     * using the field's current value as the fallback for any key that is absent or unparseable.
     * Repeat calls return at once after the first.
     */
    public static void loadOnce() {
        if (loaded) return;
        // Set before any I/O, so a missing file or a read error also counts as loaded and later
        // calls return early.
        loaded = true;
        java.nio.file.Path p = file();
        // With no file yet, every field keeps its in-memory default.
        if (!java.nio.file.Files.exists(p)) return;
        java.util.Properties props = new java.util.Properties();
        // The stream is closed by try-with-resources. On IOException the method returns before
        // assigning anything, so a failed read never leaves only some of the fields updated.
        try (java.io.InputStream in = java.nio.file.Files.newInputStream(p)) {
            // Properties.load reads the ISO-8859-1 form that store writes, so non-Latin-1
            // characters in string fields such as midasBlockLabel round-trip through unicode
            // escapes.
            props.load(in);
        } catch (java.io.IOException ignored) { return; }
        // Each assignment passes the field itself as the default, so a key absent from the file
        // leaves the field unchanged. For example, walkSpeed=1.5 sets 1.5, walkSpeed=abc keeps the
        // old value, and no walkSpeed line keeps it too.
        ClientPanelState.walkSpeed             = getD(props, "walkSpeed",             ClientPanelState.walkSpeed);
        ClientPanelState.flySpeed              = getD(props, "flySpeed",              ClientPanelState.flySpeed);
        ClientPanelState.jumpHeight            = getD(props, "jumpHeight",            ClientPanelState.jumpHeight);
        ClientPanelState.swimSpeed             = getD(props, "swimSpeed",             ClientPanelState.swimSpeed);
        // Boolean keys go through getB, which reads any present text other than true (ignoring
        // case) as false. A garbled entry such as freezeTime=yes therefore switches the field off
        // instead of keeping its current value.
        ClientPanelState.freezeTime            = getB(props, "freezeTime",            ClientPanelState.freezeTime);
        ClientPanelState.godMode               = getB(props, "godMode",               ClientPanelState.godMode);
        ClientPanelState.noClip                = getB(props, "noClip",                ClientPanelState.noClip);
        ClientPanelState.infiniteBreath        = getB(props, "infiniteBreath",        ClientPanelState.infiniteBreath);
        ClientPanelState.noFallDamage          = getB(props, "noFallDamage",          ClientPanelState.noFallDamage);
        ClientPanelState.autoEat               = getB(props, "autoEat",               ClientPanelState.autoEat);
        ClientPanelState.invisible             = getB(props, "invisible",             ClientPanelState.invisible);
        ClientPanelState.treeFeller            = getB(props, "treeFeller",            ClientPanelState.treeFeller);
        ClientPanelState.instantMine           = getB(props, "instantMine",           ClientPanelState.instantMine);
        ClientPanelState.veinMiner             = getB(props, "veinMiner",             ClientPanelState.veinMiner);
        ClientPanelState.fullbright            = getB(props, "fullbright",            ClientPanelState.fullbright);
        ClientPanelState.autoGrowTrees         = getB(props, "autoGrowTrees",         ClientPanelState.autoGrowTrees);
        ClientPanelState.autoGrowCrops         = getB(props, "autoGrowCrops",         ClientPanelState.autoGrowCrops);
        ClientPanelState.autoGrowGrass         = getB(props, "autoGrowGrass",         ClientPanelState.autoGrowGrass);
        ClientPanelState.autoGrowOther         = getB(props, "autoGrowOther",         ClientPanelState.autoGrowOther);
        ClientPanelState.freezeMobs            = getB(props, "freezeMobs",            ClientPanelState.freezeMobs);
        ClientPanelState.disableMobSpawning    = getB(props, "disableMobSpawning",    ClientPanelState.disableMobSpawning);
        // Every key read here must match the key written in save exactly. With a mismatch, the
        // field keeps its in-memory value on each load and no error is raised.
        ClientPanelState.killRadius            = getD(props, "killRadius",      ClientPanelState.killRadius);
        ClientPanelState.fireballPower         = getD(props, "fireballPower", ClientPanelState.fireballPower);
        // Counts such as fireballVolleyCount and tntRainCount are assigned from getD without a
        // cast, so they keep any fractional part found in the file; only the fields cast to int
        // are truncated.
        ClientPanelState.fireballVolleyCount   = getD(props, "fireballVolleyCount",   ClientPanelState.fireballVolleyCount);
        ClientPanelState.fireballVolleySpread  = getD(props, "fireballVolleySpread", ClientPanelState.fireballVolleySpread);
        ClientPanelState.explosionPower        = getD(props, "explosionPower", ClientPanelState.explosionPower);
        ClientPanelState.tntRainCount          = getD(props, "tntRainCount",     ClientPanelState.tntRainCount);
        ClientPanelState.tntRainRadius         = getD(props, "tntRainRadius",    ClientPanelState.tntRainRadius);
        ClientPanelState.tntPowerMultiplier    = getD(props, "tntPowerMultiplier", ClientPanelState.tntPowerMultiplier);
        ClientPanelState.nukePower             = getD(props, "nukePower",        ClientPanelState.nukePower);
        ClientPanelState.waveRadius            = getD(props, "waveRadius",       ClientPanelState.waveRadius);
        ClientPanelState.waveDuration          = getD(props, "waveDuration",     ClientPanelState.waveDuration);
        ClientPanelState.knockbackPower        = getD(props, "knockbackPower", ClientPanelState.knockbackPower);
        ClientPanelState.velocityBoostPower    = getD(props, "velocityBoostPower", ClientPanelState.velocityBoostPower);
        ClientPanelState.enderChainDistance    = getD(props, "enderChainDistance", ClientPanelState.enderChainDistance);
        ClientPanelState.breakWaveRadius       = getD(props, "breakWaveRadius",  ClientPanelState.breakWaveRadius);
        ClientPanelState.lightningStormCount   = getD(props, "lightningStormCount",  ClientPanelState.lightningStormCount);
        ClientPanelState.lightningStormRadius  = getD(props, "lightningStormRadius", ClientPanelState.lightningStormRadius);
        // Integer fields are stored as doubles and truncated by the cast. An enchantLevel of 3 is
        // written as 3.0 and read back as 3, a hand-edited 3.9 becomes 3, NaN becomes 0, and
        // values past the int range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE.
        ClientPanelState.enchantLevel          = (int) getD(props, "enchantLevel",       ClientPanelState.enchantLevel);
        ClientPanelState.damageBoost           = getD(props, "damageBoost",      ClientPanelState.damageBoost);
        ClientPanelState.attackSpeedBoost      = getD(props, "attackSpeedBoost", ClientPanelState.attackSpeedBoost);
        ClientPanelState.miningBoost           = getD(props, "miningBoost",      ClientPanelState.miningBoost);
        ClientPanelState.reachBoost            = getD(props, "reachBoost",       ClientPanelState.reachBoost);
        ClientPanelState.reachBoost2           = getD(props, "reachBoost2",      ClientPanelState.reachBoost2);
        ClientPanelState.maxDurability         = getD(props, "maxDurability",      ClientPanelState.maxDurability);
        ClientPanelState.buildSizeX            = getD(props, "buildSizeX",         ClientPanelState.buildSizeX);
        ClientPanelState.buildSizeY            = getD(props, "buildSizeY",         ClientPanelState.buildSizeY);
        ClientPanelState.buildSizeZ            = getD(props, "buildSizeZ",         ClientPanelState.buildSizeZ);
        ClientPanelState.buildShapeIndex       = (int) getD(props, "buildShapeIndex",    ClientPanelState.buildShapeIndex);
        ClientPanelState.buildHollow           = getB(props, "buildHollow",              ClientPanelState.buildHollow);
        ClientPanelState.replaceRadius         = getD(props, "replaceRadius",      ClientPanelState.replaceRadius);
        ClientPanelState.sphereRadius          = getD(props, "sphereRadius",       ClientPanelState.sphereRadius);
        ClientPanelState.effectDuration        = getD(props, "effectDuration",     ClientPanelState.effectDuration);
        ClientPanelState.effectAmplifier       = getD(props, "effectAmplifier",    ClientPanelState.effectAmplifier);
        // The restored tab index is not range-checked here, so an edited file can put any int into
        // activeTabIndex.
        ClientPanelState.activeTabIndex        = (int) getD(props, "activeTabIndex",     ClientPanelState.activeTabIndex);
        ClientPanelState.midasWalk             = getB(props, "midasWalk",                ClientPanelState.midasWalk);
        ClientPanelState.midasAttack           = getB(props, "midasAttack",              ClientPanelState.midasAttack);
        // String fields bypass the helpers. A missing or empty midasBlock entry leaves the current
        // value, so an empty string is never loaded into the field.
        String mb = props.getProperty("midasBlock");
        if (mb != null && !mb.isEmpty()) ClientPanelState.midasBlock = mb;
        String mbl = props.getProperty("midasBlockLabel");
        if (mbl != null && !mbl.isEmpty()) ClientPanelState.midasBlockLabel = mbl;
        ClientPanelState.timeSpeed            = getD(props, "timeSpeed",            ClientPanelState.timeSpeed);
        ClientPanelState.weatherLock          = (int) getD(props, "weatherLock",            ClientPanelState.weatherLock);
        ClientPanelState.maxHealth            = getD(props, "maxHealth",            ClientPanelState.maxHealth);
        ClientPanelState.mobSpawnHP           = getD(props, "mobSpawnHP",           ClientPanelState.mobSpawnHP);
        ClientPanelState.mobSpawnDamage       = getD(props, "mobSpawnDamage",       ClientPanelState.mobSpawnDamage);
        ClientPanelState.mobSpawnScale        = getD(props, "mobSpawnScale",        ClientPanelState.mobSpawnScale);
        ClientPanelState.treeFellerDamageAxe  = getB(props, "treeFellerDamageAxe",          ClientPanelState.treeFellerDamageAxe);
        ClientPanelState.treeFellerMaxBlocks  = getD(props, "treeFellerMaxBlocks",    ClientPanelState.treeFellerMaxBlocks);
        ClientPanelState.noHungerDrain        = getB(props, "noHungerDrain",                ClientPanelState.noHungerDrain);
        ClientPanelState.playerScale          = getD(props, "playerScale",          ClientPanelState.playerScale);
        ClientPanelState.keepInventory        = getB(props, "keepInventory",                ClientPanelState.keepInventory);
        ClientPanelState.antiAfk              = getB(props, "antiAfk",                      ClientPanelState.antiAfk);
        ClientPanelState.afkMinutes           = getD(props, "afkMinutes",           ClientPanelState.afkMinutes);
        ClientPanelState.autoAttack           = getB(props, "autoAttack",                   ClientPanelState.autoAttack);
        ClientPanelState.autoAttackRange      = getD(props, "autoAttackRange",      ClientPanelState.autoAttackRange);
        ClientPanelState.cosmeticParticle     = (int) getD(props, "cosmeticParticle",       ClientPanelState.cosmeticParticle);
        ClientPanelState.movementTrail        = (int) getD(props, "movementTrail",          ClientPanelState.movementTrail);
        ClientPanelState.mobFilter            = (int) getD(props, "mobFilter",              ClientPanelState.mobFilter);
        ClientPanelState.photoHideHud         = getB(props, "photoHideHud",                 ClientPanelState.photoHideHud);
        ClientPanelState.photoFov             = getD(props, "photoFov",             ClientPanelState.photoFov);
        ClientPanelState.liveHudOverlay       = getB(props, "liveHudOverlay",               ClientPanelState.liveHudOverlay);
        // The biome id and its label are read independently, so a file that holds only one of them
        // updates just that field.
        String bi  = props.getProperty("lastBiome");
        if (bi  != null && !bi.isEmpty())  ClientPanelState.lastBiome      = bi;
        String bil = props.getProperty("lastBiomeLabel");
        if (bil != null && !bil.isEmpty()) ClientPanelState.lastBiomeLabel = bil;
        ClientPanelState.biomeRadius          = getD(props, "biomeRadius",            ClientPanelState.biomeRadius);
    }

    /**
     * Writes every ClientPanelState field listed below to the properties file, replacing its
     * previous contents. It does not check loaded, so calling it before loadOnce writes the
     * in-memory defaults over whatever the file held.
     */
    public static void save() {
        java.nio.file.Path p = file();
        // Creates the config folder if needed. A failure here is ignored; the write below then
        // fails and is swallowed as well, leaving no file and no signal to the caller.
        try { java.nio.file.Files.createDirectories(p.getParent()); } catch (java.io.IOException ignored) {}
        java.util.Properties props = new java.util.Properties();
        // Numbers are written with String.valueOf on a double, so 1 becomes 1.0 and 0.1 stays 0.1,
        // and getD parses each back to the same double.
        put(props, "walkSpeed",            ClientPanelState.walkSpeed);
        put(props, "flySpeed",             ClientPanelState.flySpeed);
        put(props, "jumpHeight",           ClientPanelState.jumpHeight);
        put(props, "swimSpeed",            ClientPanelState.swimSpeed);
        put(props, "freezeTime",           ClientPanelState.freezeTime);
        put(props, "godMode",              ClientPanelState.godMode);
        put(props, "noClip",               ClientPanelState.noClip);
        put(props, "infiniteBreath",       ClientPanelState.infiniteBreath);
        put(props, "noFallDamage",         ClientPanelState.noFallDamage);
        put(props, "autoEat",              ClientPanelState.autoEat);
        put(props, "invisible",            ClientPanelState.invisible);
        put(props, "treeFeller",           ClientPanelState.treeFeller);
        put(props, "instantMine",          ClientPanelState.instantMine);
        put(props, "veinMiner",            ClientPanelState.veinMiner);
        put(props, "fullbright",           ClientPanelState.fullbright);
        put(props, "autoGrowTrees",        ClientPanelState.autoGrowTrees);
        put(props, "autoGrowCrops",        ClientPanelState.autoGrowCrops);
        put(props, "autoGrowGrass",        ClientPanelState.autoGrowGrass);
        put(props, "autoGrowOther",        ClientPanelState.autoGrowOther);
        put(props, "freezeMobs",           ClientPanelState.freezeMobs);
        put(props, "disableMobSpawning",   ClientPanelState.disableMobSpawning);
        put(props, "killRadius",           ClientPanelState.killRadius);
        put(props, "fireballPower",        ClientPanelState.fireballPower);
        put(props, "fireballVolleyCount",  ClientPanelState.fireballVolleyCount);
        put(props, "fireballVolleySpread", ClientPanelState.fireballVolleySpread);
        put(props, "explosionPower",       ClientPanelState.explosionPower);
        put(props, "tntRainCount",         ClientPanelState.tntRainCount);
        put(props, "tntRainRadius",        ClientPanelState.tntRainRadius);
        put(props, "tntPowerMultiplier",   ClientPanelState.tntPowerMultiplier);
        put(props, "nukePower",            ClientPanelState.nukePower);
        put(props, "waveRadius",           ClientPanelState.waveRadius);
        put(props, "waveDuration",         ClientPanelState.waveDuration);
        put(props, "knockbackPower",       ClientPanelState.knockbackPower);
        put(props, "velocityBoostPower",   ClientPanelState.velocityBoostPower);
        put(props, "enderChainDistance",   ClientPanelState.enderChainDistance);
        put(props, "breakWaveRadius",      ClientPanelState.breakWaveRadius);
        put(props, "lightningStormCount",  ClientPanelState.lightningStormCount);
        put(props, "lightningStormRadius", ClientPanelState.lightningStormRadius);
        // Fields that loadOnce reads back with an (int) cast, such as enchantLevel, widen to
        // double here and select the double overload of put.
        put(props, "enchantLevel",         ClientPanelState.enchantLevel);
        put(props, "damageBoost",          ClientPanelState.damageBoost);
        put(props, "attackSpeedBoost",     ClientPanelState.attackSpeedBoost);
        put(props, "miningBoost",          ClientPanelState.miningBoost);
        put(props, "reachBoost",           ClientPanelState.reachBoost);
        put(props, "reachBoost2",          ClientPanelState.reachBoost2);
        put(props, "maxDurability",        ClientPanelState.maxDurability);
        put(props, "buildSizeX",           ClientPanelState.buildSizeX);
        put(props, "buildSizeY",           ClientPanelState.buildSizeY);
        put(props, "buildSizeZ",           ClientPanelState.buildSizeZ);
        put(props, "buildShapeIndex",      ClientPanelState.buildShapeIndex);
        put(props, "buildHollow",          ClientPanelState.buildHollow);
        put(props, "replaceRadius",        ClientPanelState.replaceRadius);
        put(props, "sphereRadius",         ClientPanelState.sphereRadius);
        put(props, "effectDuration",       ClientPanelState.effectDuration);
        put(props, "effectAmplifier",      ClientPanelState.effectAmplifier);
        put(props, "activeTabIndex",       ClientPanelState.activeTabIndex);
        put(props, "midasWalk",            ClientPanelState.midasWalk);
        put(props, "midasAttack",          ClientPanelState.midasAttack);
        // String fields are set directly. Properties rejects a null value with
        // NullPointerException, so midasBlock, midasBlockLabel, lastBiome and lastBiomeLabel must
        // be non-null whenever save runs.
        props.setProperty("midasBlock",       ClientPanelState.midasBlock);
        props.setProperty("midasBlockLabel",  ClientPanelState.midasBlockLabel);
        put(props, "timeSpeed",           ClientPanelState.timeSpeed);
        put(props, "weatherLock",         ClientPanelState.weatherLock);
        put(props, "maxHealth",           ClientPanelState.maxHealth);
        put(props, "mobSpawnHP",          ClientPanelState.mobSpawnHP);
        put(props, "mobSpawnDamage",      ClientPanelState.mobSpawnDamage);
        put(props, "mobSpawnScale",       ClientPanelState.mobSpawnScale);
        put(props, "treeFellerDamageAxe", ClientPanelState.treeFellerDamageAxe);
        put(props, "treeFellerMaxBlocks", ClientPanelState.treeFellerMaxBlocks);
        put(props, "noHungerDrain",       ClientPanelState.noHungerDrain);
        put(props, "playerScale",         ClientPanelState.playerScale);
        put(props, "keepInventory",       ClientPanelState.keepInventory);
        put(props, "antiAfk",             ClientPanelState.antiAfk);
        put(props, "afkMinutes",          ClientPanelState.afkMinutes);
        put(props, "autoAttack",          ClientPanelState.autoAttack);
        put(props, "autoAttackRange",     ClientPanelState.autoAttackRange);
        put(props, "cosmeticParticle",    ClientPanelState.cosmeticParticle);
        put(props, "movementTrail",       ClientPanelState.movementTrail);
        put(props, "mobFilter",           ClientPanelState.mobFilter);
        put(props, "photoHideHud",        ClientPanelState.photoHideHud);
        put(props, "photoFov",            ClientPanelState.photoFov);
        put(props, "liveHudOverlay",      ClientPanelState.liveHudOverlay);
        props.setProperty("lastBiome",      ClientPanelState.lastBiome);
        props.setProperty("lastBiomeLabel", ClientPanelState.lastBiomeLabel);
        put(props, "biomeRadius",         ClientPanelState.biomeRadius);
        // newOutputStream creates or truncates the file before store writes the header comment and
        // all entries. An IOException during writing is swallowed, which can leave a cut-off file
        // that loadOnce then reads with its per-key fallbacks.
        try (java.io.OutputStream out = java.nio.file.Files.newOutputStream(p)) {
            // store escapes keys and values as the properties format requires, and writes the
            // header as a # comment line that load skips.
            props.store(out, "WorldPanel client state");
        } catch (java.io.IOException ignored) {}
    }

    /**
     * Returns def when the key is absent or the text is not a number, for example abc.
     * Double.parseDouble also accepts NaN, Infinity and surrounding whitespace, so such entries
     * pass through unchanged; 2.5 yields 2.5.
     */
    private static double getD(java.util.Properties p, String key, double def) {
        String v = p.getProperty(key);
        if (v == null) return def;
        try { return Double.parseDouble(v); } catch (NumberFormatException ex) { return def; }
    }
    /**
     * Only a missing key returns def. Present text yields true only for true in any letter case,
     * so an unreadable entry becomes false.
     */
    private static boolean getB(java.util.Properties p, String key, boolean def) {
        String v = p.getProperty(key);
        return v == null ? def : Boolean.parseBoolean(v);
    }
    /**
     * Also receives int fields by widening, storing them in double form such as 5.0.
     */
    private static void put(java.util.Properties p, String key, double v) {
        p.setProperty(key, String.valueOf(v));
    }
    /**
     * Writes true or false, which getB reads back unchanged.
     */
    private static void put(java.util.Properties p, String key, boolean v) {
        p.setProperty(key, String.valueOf(v));
    }
}
