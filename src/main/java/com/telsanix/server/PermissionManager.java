/*
 * Answers, per feature, whether a player may act, and keeps per-player override sets in a static
 * UUID-keyed map backed by a properties file. hasFeature checks op status, then an override set,
 * then the player's group from PermissionGroups; canExecute reaches it through Feature.of for a
 * network action. bindServer clears the overrides and reloads them once through load, and every
 * change through set or setByName rewrites the file with save.
 */
package com.telsanix.server;

import com.telsanix.network.ActionType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.NameAndId;

/**
 * Decides which features a player may use.
 *
 * OPs (server permission level &gt;= 2, or the singleplayer host) always have every
 * feature. Other players use their explicit overrides, stored keyed by player UUID
 * and persisted to a properties file, or otherwise the features of their group.
 */
public final class PermissionManager {
    /**
     * Holds a complete feature set per overridden player; a present set replaces the group's
     * features instead of adding to them.
     */
    private static final Map<UUID, Set<Feature>> PERMS = new HashMap<>();
    /** Lower-cased player name to UUID, for lookups by name. */
    private static final Map<String, UUID> NAME_TO_UUID = new HashMap<>();
    private static MinecraftServer server;
    private static boolean loaded;

    private PermissionManager() {}

    public static void bindServer(MinecraftServer minecraftServer) {
        server = minecraftServer;
        // Only the overrides are cleared and reread; NAME_TO_UUID keeps its entries.
        loaded = false;
        PERMS.clear();
        load();
    }

    public static boolean hasFeature(ServerPlayer player, Feature feature) {
        // Ops, and the singleplayer host, pass regardless of overrides or groups.
        if (isOp(player)) return true; // ops always allowed
        Set<Feature> set = PERMS.get(player.getUUID());
        // A present override set decides alone, whatever the player's group grants.
        if (set != null) return set.contains(feature);
        return PermissionGroups.featuresForPlayer(player).contains(feature);
    }

    public static boolean canExecute(ServerPlayer player, ActionType action) {
        // Each action is checked through the feature Feature.of returns for it.
        return hasFeature(player, Feature.of(action));
    }

    /** The explicit per-player overrides, or null if none. */
    public static Set<Feature> explicitFor(ServerPlayer player) {
        return PERMS.get(player.getUUID());
    }

    public static Set<Feature> getOrDefault(ServerPlayer player) {
        Set<Feature> set = PERMS.get(player.getUUID());
        if (set != null) return set;
        // Without overrides this returns the built-in op or player defaults, not the group's
        // features, so it can differ from what hasFeature grants.
        return isOp(player) ? Feature.defaultsForOp() : Feature.defaultsForPlayer();
    }

    public static boolean isOp(ServerPlayer player) {
        // In singleplayer the host counts as an op.
        if (server != null && server.isSingleplayerOwner(new NameAndId(player.getGameProfile()))) return true;
        if (player.permissions() instanceof LevelBasedPermissionSet lbp) {
            return lbp.level().isEqualOrHigherThan(PermissionLevel.GAMEMASTERS);
        }
        return false;
    }

    public static void set(UUID uuid, Feature feature, boolean allow) {
        // The first override starts from the player defaults, not the player's group. From then on
        // the group is no longer consulted for that player.
        Set<Feature> set = PERMS.computeIfAbsent(uuid, u -> EnumSet.copyOf(Feature.defaultsForPlayer()));
        if (allow) set.add(feature); else set.remove(feature);
        save();
    }

    public static void setByName(String name, Feature feature, boolean allow) {
        UUID uuid = NAME_TO_UUID.get(name.toLowerCase());
        if (uuid == null && server != null) {
            ServerPlayer p = server.getPlayerList().getPlayerByName(name);
            if (p != null) { uuid = p.getUUID(); NAME_TO_UUID.put(name.toLowerCase(), uuid); }
        }
        // Names neither remembered nor online are ignored, and nothing is saved.
        if (uuid != null) set(uuid, feature, allow);
    }

    /** Records the player's name so they can later be looked up by name. */
    public static void rememberPlayer(ServerPlayer player) {
        NAME_TO_UUID.put(player.getName().getString().toLowerCase(), player.getUUID());
    }

    private static Path file() {
        if (server != null) {
            return server.getServerDirectory().resolve("worldpanel-permissions.properties");
        }
        // singleplayer fallback
        try {
            // Without a bound server the file goes under the client's config directory; if the
            // client instance can't be reached, any Throwable falls back to the working directory.
            return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("worldpanel-permissions.properties");
        } catch (Throwable t) {
            return Path.of("worldpanel-permissions.properties");
        }
    }

    public static void load() {
        if (loaded) return;
        loaded = true;
        Path p = file();
        // A missing file means no overrides; nothing is written until the first set.
        if (!Files.exists(p)) return;
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(p)) {
            props.load(in);
        } catch (IOException e) {
            return;
        }
        for (String key : props.stringPropertyNames()) {
            try {
                // Keys must be bare UUIDs; any other key is skipped by the outer catch.
                UUID uuid = UUID.fromString(key);
                String value = props.getProperty(key);
                Set<Feature> set = EnumSet.noneOf(Feature.class);
                // An empty value gives an empty override set, which denies every feature to a
                // non-op.
                if (!value.isEmpty()) {
                    for (String f : value.split(",")) {
                        // The inner catch drops only the unknown name; without it one bad name
                        // would skip the whole player.
                        try { set.add(Feature.valueOf(f.trim())); }
                        catch (IllegalArgumentException ignored) {}
                    }
                }
                PERMS.put(uuid, set);
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public static void save() {
        Path p = file();
        try { if (p.getParent() != null) Files.createDirectories(p.getParent()); }
        catch (IOException ignored) {}
        Properties props = new Properties();
        for (Map.Entry<UUID, Set<Feature>> e : PERMS.entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (Feature f : e.getValue()) {
                if (sb.length() > 0) sb.append(",");
                sb.append(f.name());
            }
            props.setProperty(e.getKey().toString(), sb.toString());
        }
        // Write errors are ignored, so overrides can live only in memory without notice.
        try (OutputStream out = Files.newOutputStream(p)) {
            props.store(out, "WorldPanel per-player permissions");
        } catch (IOException ignored) {}
    }
}
