/*
 * Keeps named permission groups, each a set of Feature values, and each player's assigned group,
 * in static maps shared by all callers. These persist to a properties file in the server
 * directory. bindServer clears the maps and calls load, which seeds the three built-in groups,
 * merges the file's group. and player. entries, re-seeds the built-ins and writes the result back.
 * A lookup uses the player's stored group, or else admin for ops and default for others. Changes
 * to groups or assignments rewrite the whole file through save.
 */
package com.telsanix.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class PermissionGroups {
    public static final String GROUP_DEFAULT = "default";
    public static final String GROUP_VIP = "vip";
    public static final String GROUP_ADMIN = "admin";

    /** group name → set of features. Built-ins always present. */
    private static final LinkedHashMap<String, EnumSet<Feature>> GROUPS = new LinkedHashMap<>();
    /** Explicit-per-player assignments. */
    private static final Map<UUID, String> PLAYER_GROUP = new HashMap<>();
    /** Reverse lookup for late-binding (when only a name is known). */
    private static final Map<String, UUID> NAME_TO_UUID = new HashMap<>();
    private static MinecraftServer server;
    /**
     * Makes load run at most once until bindServer clears it again.
     */
    private static boolean loaded;

    private PermissionGroups() {}

    /**
     * Resets the loaded flag and the groups so a newly bound server reads only its own file.
     */
    public static void bindServer(MinecraftServer minecraftServer) {
        server = minecraftServer;
        // NAME_TO_UUID is not cleared, so names remembered earlier still resolve after rebinding.
        loaded = false;
        GROUPS.clear();
        PLAYER_GROUP.clear();
        load();
    }

    public static Set<Feature> featuresForPlayer(ServerPlayer player) {
        String group = PLAYER_GROUP.get(player.getUUID());
        // A stored group wins even for ops; only without one do ops fall to admin and everyone
        // else to default.
        if (group == null) group = PermissionManager.isOp(player) ? GROUP_ADMIN : GROUP_DEFAULT;
        EnumSet<Feature> set = GROUPS.get(group);
        // A group name with no entry in GROUPS, such as one deleted after it was assigned, falls
        // back to the player defaults.
        return set != null ? set : Feature.defaultsForPlayer();
    }

    public static String getGroupOf(ServerPlayer player) {
        String g = PLAYER_GROUP.get(player.getUUID());
        return g != null ? g : (PermissionManager.isOp(player) ? GROUP_ADMIN : GROUP_DEFAULT);
    }

    public static void setGroupByName(String playerName, String group) {
        // Names are lower-cased on both store and lookup, so matching ignores case.
        UUID uuid = NAME_TO_UUID.get(playerName.toLowerCase());
        if (uuid == null && server != null) {
            // fallback: search by visible name
            ServerPlayer p = server.getPlayerList().getPlayerByName(playerName);
            // Only an online player can be found this way; the hit is cached for later calls.
            if (p != null) { uuid = p.getUUID(); NAME_TO_UUID.put(playerName.toLowerCase(), uuid); }
        }
        // An unresolved name is ignored and nothing is saved; the group name is stored as given,
        // without checking that it exists.
        if (uuid != null) {
            PLAYER_GROUP.put(uuid, group);
            save();
        }
    }

    /**
     * The live key view in insertion order; after a load, default, vip and admin come first
     * because load seeds them before reading the file.
     */
    public static Set<String> listGroups() { return GROUPS.keySet(); }

    public static Set<Feature> groupFeatures(String group) {
        // Returns null for an unknown group.
        return GROUPS.get(group);
    }

    public static void setGroupFeatures(String group, EnumSet<Feature> features) {
        // The set replaces any previous one. A built-in changed here is checked again by
        // ensureBuiltinDefaults on the next load.
        GROUPS.put(group, features);
        save();
    }

    public static void deleteGroup(String group) {
        // Built-ins can't be deleted; players still assigned to a deleted group keep that name and
        // get player defaults through featuresForPlayer.
        if (GROUP_DEFAULT.equals(group) || GROUP_VIP.equals(group) || GROUP_ADMIN.equals(group)) return;
        GROUPS.remove(group);
        save();
    }

    /** Register player↔UUID so name lookups work for offline players. */
    public static void rememberPlayer(ServerPlayer player) {
        NAME_TO_UUID.put(player.getName().getString().toLowerCase(), player.getUUID());
    }

    // -----------------------------------------------------------------
    // persistence (vanilla properties format, simple)
    // -----------------------------------------------------------------

    private static void ensureBuiltinDefaults() {
        // Built-ins always exist. Their exact contents can be edited by hand
        // in worldpanel-groups.properties — we just bootstrap with sane defaults.
        EnumSet<Feature> def = GROUPS.get(GROUP_DEFAULT);
        // An empty set counts as missing, so a file line such as group.default= with no features
        // is replaced by the bootstrap set.
        if (def == null || def.isEmpty()) {
            GROUPS.put(GROUP_DEFAULT, EnumSet.copyOf(Feature.defaultsForPlayer()));
        }
        EnumSet<Feature> vip = GROUPS.get(GROUP_VIP);
        if (vip == null || vip.isEmpty()) {
            GROUPS.put(GROUP_VIP, EnumSet.copyOf(Feature.defaultsForVip()));
        }
        EnumSet<Feature> adm = GROUPS.get(GROUP_ADMIN);
        // Any admin set smaller than the full feature list is replaced with Feature.ALL, so a
        // narrowed admin group is widened again at the next load.
        if (adm == null || adm.size() < Feature.values().length) {
            // Admin gets ALL features — even newly-added ones.
            GROUPS.put(GROUP_ADMIN, EnumSet.copyOf(Feature.ALL));
        }
    }

    private static Path file() {
        // Without a bound server the file resolves against the working directory.
        if (server == null) return Path.of("worldpanel-groups.properties");
        return server.getServerDirectory().resolve("worldpanel-groups.properties");
    }

    public static void load() {
        if (loaded) return;
        loaded = true;
        // Seeding first puts the built-ins at the front of the map; file entries with the same
        // names then replace their values in place.
        ensureBuiltinDefaults();
        Path p = file();
        // A missing file is created from the built-ins, with a README beside it.
        if (!Files.exists(p)) { save(); writeReadme(); return; }
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(p)) { props.load(in); }
        catch (IOException ignored) { return; }
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith("group.")) {
                // 6 is the length of "group.", so group.builder yields builder.
                String group = key.substring(6);
                String value = props.getProperty(key);
                EnumSet<Feature> set = EnumSet.noneOf(Feature.class);
                if (!value.isEmpty()) {
                    for (String f : value.split(",")) {
                        // Unknown feature names are dropped one by one; catching inside the loop
                        // keeps the rest of the list.
                        try { set.add(Feature.valueOf(f.trim())); }
                        catch (IllegalArgumentException ignored) {}
                    }
                }
                GROUPS.put(group, set);
            } else if (key.startsWith("player.")) {
                try {
                    // 7 is the length of "player."; keys whose remainder isn't a UUID are skipped.
                    UUID uuid = UUID.fromString(key.substring(7));
                    PLAYER_GROUP.put(uuid, props.getProperty(key));
                } catch (IllegalArgumentException ignored) {}
            }
        }
        ensureBuiltinDefaults();
        // The rewrite also drops unknown feature names and hand-written comments from the file.
        save(); // persist any newly added built-ins
    }

    public static void save() {
        Path p = file();
        try { if (p.getParent() != null) Files.createDirectories(p.getParent()); } catch (IOException ignored) {}
        Properties props = new Properties();
        for (Map.Entry<String, EnumSet<Feature>> e : GROUPS.entrySet()) {
            StringBuilder sb = new StringBuilder();
            // EnumSet iterates in declaration order, so features are written in that order however
            // they were added.
            for (Feature f : e.getValue()) {
                if (sb.length() > 0) sb.append(",");
                sb.append(f.name());
            }
            props.setProperty("group." + e.getKey(), sb.toString());
        }
        for (Map.Entry<UUID, String> e : PLAYER_GROUP.entrySet()) {
            props.setProperty("player." + e.getKey().toString(), e.getValue());
        }
        // Each call rewrites the whole file from memory; write errors are ignored.
        try (OutputStream out = Files.newOutputStream(p)) {
            props.store(out, "WorldPanel permission groups");
        } catch (IOException ignored) {}
    }

    /**
     * Copies the current permission config + a human-readable README to the
     * user's Desktop under `<Desktop>/worldpanel-groups/`. Returns the destination
     * Path on success, or null on I/O failure.
     */
    public static Path exportToDesktop() {
        Path desktop = Path.of(System.getProperty("user.home"), "Desktop", "worldpanel-groups");
        try {
            Files.createDirectories(desktop);
            // Copies the file on disk, not the in-memory maps; a missing source file throws and
            // the method returns null.
            Files.copy(file(), desktop.resolve("worldpanel-groups.properties"),
                StandardCopyOption.REPLACE_EXISTING);
            writeReadmeTo(desktop.resolve("README.txt"));
            return desktop;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeReadme() {
        // toAbsolutePath gives even the bare fallback name a parent, so the README lands beside
        // the properties file.
        Path p = file().toAbsolutePath().getParent().resolve("worldpanel-groups-README.txt");
        writeReadmeTo(p);
    }

    private static void writeReadmeTo(Path p) {
        // Write failures are ignored, so a missing README goes unreported.
        try { Files.writeString(p, readmeText()); }
        catch (IOException ignored) {}
    }

    public static String readmeText() {
        StringBuilder sb = new StringBuilder();
        sb.append("=== WorldPanel — Permission Groups Manual ===\n\n");
        sb.append("Edit worldpanel-groups.properties in your world folder to control who\n");
        sb.append("can use which parts of the mod.\n\n");
        sb.append("FORMAT\n");
        sb.append("------\n");
        sb.append("group.<name>=FEATURE1,FEATURE2,FEATURE3\n");
        sb.append("player.<uuid>=<group-name>\n\n");
        sb.append("EXAMPLE\n");
        sb.append("-------\n");
        sb.append("group.default=PLAYER_SELF,TOOLS,BUILD,PROFILES\n");
        sb.append("group.vip=PLAYER_SELF,TOOLS,BUILD,PROFILES,EFFECTS,ITEMS,INVENTORY\n");
        // The trailing backslash continues the properties line, and the leading spaces of the next
        // line are discarded on load, so the example reads as one list.
        sb.append("group.admin=WORLD_MODIFY,PLAYER_SELF,INVENTORY,ITEMS,EFFECTS,ABILITIES,\\\n");
        sb.append("            ENTITY_SPAWN,GAMERULES,TOOLS,BUILD,PLAYER_ADMIN,PROFILES,SCHEMATICS,DIAGNOSTICS\n");
        sb.append("group.builder=BUILD,SCHEMATICS,TOOLS,PROFILES,PLAYER_SELF\n");
        sb.append("player.12345678-1234-1234-1234-123456789abc=vip\n\n");
        sb.append("AVAILABLE FEATURES\n");
        sb.append("------------------\n");
        // Names come from the enum itself, so the list follows the current features.
        for (Feature f : Feature.values()) sb.append("  ").append(f.name()).append("\n");
        sb.append("\nBUILT-IN GROUPS (always present, you can edit them):\n");
        sb.append("  default — assigned to every new player by default\n");
        sb.append("  vip — meant for paying / trusted players\n");
        sb.append("  admin — assigned automatically to ops; full access\n\n");
        sb.append("RULES\n");
        sb.append("-----\n");
        sb.append(" * A line starting with `#` is a comment.\n");
        sb.append(" * Player UUID is the standard Minecraft UUID (you can get it from\n");
        sb.append("   the world's playerdata folder or from a name lookup site).\n");
        sb.append(" * Reload by restarting the server (or `/reload` is NOT enough — full restart).\n");
        sb.append(" * Per-player overrides (set via the WorldPanel GUI ✓/✗ buttons) take\n");
        sb.append("   priority over the group's permissions.\n");
        sb.append(" * If a player has no explicit group, OPs get `admin` and others get `default`.\n");
        sb.append("\nEXPORT\n");
        sb.append("------\n");
        sb.append("Click \"Export to Desktop\" in the WorldPanel Players tab to copy the current\n");
        sb.append("config plus this README to <YourDesktop>/worldpanel-groups/.\n");
        return sb.toString();
    }
}
