package com.telsanix.server;

import com.telsanix.network.PlayerStatusRequest;
import com.telsanix.network.PlayerStatusResponse;

import java.util.Set;
import java.util.StringJoiner;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Builds a PlayerStatusResponse for the requesting player. */
public final class PlayerStatusHandler {

    private PlayerStatusHandler() {}

    public static void handleRequest(PlayerStatusRequest req, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer requester)) return;
        // Only those who may use the player admin actions see another player's status.
        if (!ServerActionHandler.canExecuteBase(requester)
                || !PermissionManager.hasFeature(requester, Feature.PLAYER_ADMIN)) return;
        MinecraftServer server = requester.level().getServer();
        if (server == null) return;
        ServerPlayer target = server.getPlayerList().getPlayerByName(req.playerName());
        if (target == null) return;

        // Counts as god mode when either the vanilla invulnerable ability or this mod's flag is
        // set.
        boolean god = target.getAbilities().invulnerable
                || PlayerStateManager.get(target).godMode;
        boolean mayFly = target.getAbilities().mayfly;
        boolean flying = target.getAbilities().flying;
        boolean invisible = PlayerStateManager.get(target).invisible
                || target.hasEffect(MobEffects.INVISIBILITY);
        // Sent as the numeric game-mode id, not its name.
        int gm = target.gameMode.getGameModeForPlayer().getId();
        double maxHp = target.getMaxHealth();

        // Group label.
        String group = PermissionManager.isOp(target) ? "admin (OP)" : PermissionGroups.getGroupOf(target);

        // Effective feature CSV: explicit user overrides or the group's resolved Set.
        StringJoiner sj = new StringJoiner(",");
        Set<Feature> effectiveSet;
        Set<Feature> explicit = PermissionManager.explicitFor(target);
        // A non-null explicit set replaces the group features entirely, even if it is empty.
        if (explicit != null) {
            effectiveSet = explicit;
        } else {
            effectiveSet = PermissionGroups.featuresForPlayer(target);
        }
        // Iterating Feature.values() keeps the CSV in declaration order no matter how the Set
        // orders its elements.
        for (Feature f : Feature.values()) {
            if (effectiveSet.contains(f)) sj.add(f.name());
        }
        String featuresCsv = sj.toString();

        PlayerStatusResponse resp = new PlayerStatusResponse(
                target.getName().getString(), god, mayFly, flying, invisible, gm, maxHp, group, featuresCsv);
        // Nothing is replied when the requester is not a server player or lacks the right, the
        // server is missing or the named player is offline.
        ctx.reply(resp);
    }
}
