/*
 * Keeps the latest status that the server reported for each player, keyed by the lowercased name
 * so lookups ignore case. update turns a PlayerStatusResponse into a Status, and get reads it
 * back.
 */
package com.telsanix.client;

import com.telsanix.network.PlayerStatusResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Client-side cache for player status responses from the server.
 */
public final class PlayerStatusCache {

    public record Status(
            boolean godMode,
            boolean mayFly,
            boolean flying,
            boolean invisible,
            int gameMode,
            double maxHealth,
            String group,
            Set<String> features) {}

    /**
     * A later update for the same name replaces the earlier one, and this class has no way to
     * remove entries.
     */
    private static final Map<String, Status> STATUSES = new HashMap<>();

    private PlayerStatusCache() {}

    public static void update(PlayerStatusResponse resp) {
        Set<String> features = new HashSet<>();
        // A null or empty CSV gives an empty feature set, and empty pieces are skipped, so "a,,b"
        // gives {a, b}.
        if (resp.featuresCsv() != null && !resp.featuresCsv().isEmpty()) {
            for (String f : resp.featuresCsv().split(",")) {
                if (!f.isEmpty()) features.add(f);
            }
        }
        // A null group is stored as an empty string, so readers of Status need not check it.
        STATUSES.put(resp.playerName().toLowerCase(), new Status(
                resp.godMode(), resp.mayFly(), resp.flying(),
                resp.invisible(), resp.gameMode(), resp.maxHealth(),
                resp.group() == null ? "" : resp.group(),
                features));
    }

    public static Status get(String name) {
        // A null name returns null instead of failing on toLowerCase.
        if (name == null) return null;
        return STATUSES.get(name.toLowerCase());
    }
}
