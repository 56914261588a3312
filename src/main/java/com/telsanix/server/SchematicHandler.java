package com.telsanix.server;

import com.telsanix.network.SchematicPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Handles a SchematicPacket: parses, places in world with rotation. */
public final class SchematicHandler {

    private SchematicHandler() {}

    public static void handle(SchematicPacket packet, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) return;
        if (!canExecute(player)) return;
        try {
            place(packet, player);
        } catch (Throwable t) {
            player.sendSystemMessage(Component.literal(
                    "WorldPanel schematic failed: " + t.getMessage()));
        }
    }

    private static boolean canExecute(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // The singleplayer host always passes; anyone else needs both gamemaster level and the
        // BUILD_SCHEMATICS feature.
        if (server != null && server.isSingleplayerOwner(new NameAndId(player.getGameProfile()))) return true;
        if (player.permissions() instanceof LevelBasedPermissionSet lbp) {
            if (!lbp.level().isEqualOrHigherThan(PermissionLevel.GAMEMASTERS)) return false;
            return PermissionManager.hasFeature(player, Feature.BUILD_SCHEMATICS);
        }
        return false;
    }

    private static void place(SchematicPacket packet, ServerPlayer player) {
        ServerLevel level = player.level();
        CompoundTag nbt = packet.nbt();
        // x == Integer.MIN_VALUE is the sentinel "place at my feet" from the client.
        BlockPos origin = packet.x() == Integer.MIN_VALUE
                ? player.blockPosition()
                : new BlockPos(packet.x(), packet.y(), packet.z());
        // Only the low two bits are used, so any int maps to one of four rotations, e.g. 5 acts as
        // 1.
        Rotation rotation = switch (packet.rotation() & 3) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };

        // A "Regions" tag marks a Litematica file; everything else is treated as a vanilla
        // structure template.
        if (nbt.contains("Regions")) {
            // .litematic dispatch.
            CompoundTag regions = nbt.getCompoundOrEmpty("Regions");
            int regionCount = regions.keySet().size();
            int placed = LitematicaParser.place(level, nbt, origin, rotation);
            player.sendSystemMessage(Component.literal(
                    "[WorldPanel] Litematic: " + regionCount + " region(s), " + placed + " blocks placed"));
            return;
        }

        // Vanilla Minecraft `.nbt` structure template (size + palette + blocks).
        StructureTemplate template = new StructureTemplate();
        // Use the block-registry lookup adapter StructureTemplate.load expects.
        template.load(level.registryAccess().lookupOrThrow(Registries.BLOCK), nbt);
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setIgnoreEntities(false);
        // Flag 3 notifies neighbours and sends updates to clients, unlike the flag 2 used by the
        // roof builders.
        // The template turns about its corner; starting from the turned corner keeps it in the
        // box the preview shows, as LitematicaParser.rotate does.
        BlockPos zero = template.getZeroPositionWithTransform(origin, Mirror.NONE, rotation);
        template.placeInWorld(level, zero, zero, settings, level.random, 3);
        player.sendSystemMessage(Component.literal("[WorldPanel] Vanilla structure placed"));
    }
}
