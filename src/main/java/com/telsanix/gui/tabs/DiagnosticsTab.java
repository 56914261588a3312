/*
 * Lays out three headed groups of live text rows (server, player and system), where each row is a
 * LiveLabel bound to one static formatter method. layout only positions widgets with a running y
 * offset. The formatters build a fresh Component whenever the label asks, reading client, level,
 * player and JVM state directly, and fall back to grey "n/a" style text when that state is absent.
 * Colour thresholds turn TPS, memory use and FPS into green, yellow or red, and grey() supplies
 * the dimmed secondary text.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.LiveLabel;
import com.telsanix.gui.widgets.PanelLabel;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Live diagnostics readout: TPS, loaded chunks, entity counts, the player's
 * position, biome and targeted block, memory use and FPS. Values are produced
 * on demand through {@link LiveLabel}.
 */
public final class DiagnosticsTab extends AbstractTab {
    public DiagnosticsTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.diagnostics"; }

    /**
     * Pixel heights: a body row, the spacing between rows inside a group, a heading, and the
     * larger spacing between groups.
     */
    private static final int ROW_H = 18;
    private static final int GAP = 4;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 10;

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.diag.server"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::tpsLabel,
            PanelLabel.Style.BODY));
        row += ROW_H + GAP;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::chunksLabel,
            PanelLabel.Style.BODY));
        row += ROW_H + GAP;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::entitiesLabel,
            PanelLabel.Style.BODY));
        // SECTION_GAP replaces GAP after the last row of a group, which separates the group from
        // the next heading.
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.diag.player"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::coordsLabel,
            PanelLabel.Style.BODY));
        row += ROW_H + GAP;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::biomeLabel,
            PanelLabel.Style.BODY));
        row += ROW_H + GAP;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::lookAtLabel,
            PanelLabel.Style.BODY));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.diag.system"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::memoryLabel,
            PanelLabel.Style.BODY));
        row += ROW_H + GAP;
        screen.add(new LiveLabel(x, row, w, ROW_H, DiagnosticsTab::fpsLabel,
            PanelLabel.Style.BODY));
    }

    // ---- Live formatters -------------------------------------------------

    private static Component tpsLabel() {
        // getSingleplayerServer is null when this client runs no integrated server, as when
        // connected to a remote server, so TPS is only shown in singleplayer.
        var srv = Minecraft.getInstance().getSingleplayerServer();
        if (srv == null) {
            return Component.literal("TPS: ").append(grey("n/a (multiplayer)"));
        }
        // Average tick time is in nanoseconds; 1000 ms / avg ms approximates TPS, capped at 20.
        double avgNanos = srv.getAverageTickTimeNanos();
        double avgMs = avgNanos / 1_000_000.0;
        // Tick time is floored at 50 ms, so any faster server reads exactly 20, and a 100 ms
        // average gives 1000 / 100 = 10 TPS, which is red.
        double tps = Math.min(20.0, 1000.0 / Math.max(50.0, avgMs));
        // 19 or more is green, 15 up to 19 is yellow, and anything lower is red.
        ChatFormatting color = tps >= 19.0 ? ChatFormatting.GREEN :
                               tps >= 15.0 ? ChatFormatting.YELLOW :
                                             ChatFormatting.RED;
        // The ms/tick figure is shown unclamped, so a 12 ms average displays "20.0" beside "12.00
        // ms/tick".
        return Component.literal("TPS: ")
            .append(Component.literal(String.format("%.1f", tps)).withStyle(color))
            .append(grey(String.format("  (%.2f ms/tick)", avgMs)));
    }

    private static Component chunksLabel() {
        var level = Minecraft.getInstance().level;
        if (level == null) return Component.literal("Loaded chunks: ").append(grey("n/a"));
        // Counts chunks held by the client level's chunk source.
        int count = level.getChunkSource().getLoadedChunksCount();
        return Component.literal("Loaded chunks: ")
            .append(Component.literal(String.valueOf(count)).withStyle(ChatFormatting.AQUA));
    }

    private static Component entitiesLabel() {
        var level = Minecraft.getInstance().level;
        if (level == null) return Component.literal("Entities: ").append(grey("n/a"));
        int total = 0, mobs = 0, items = 0, players = 0;
        // Type checks run in the order Player, ItemEntity, LivingEntity, so a player counts only
        // as a player even though it is also a LivingEntity. Entities matching none of them, such
        // as arrows, add only to the total.
        for (Entity e : level.entitiesForRendering()) {
            total++;
            if (e instanceof Player) players++;
            else if (e instanceof ItemEntity) items++;
            else if (e instanceof LivingEntity) mobs++;
        }
        return Component.literal("Entities: ")
            .append(Component.literal(String.valueOf(total)).withStyle(ChatFormatting.AQUA))
            .append(grey(String.format("  (mobs %d, items %d, players %d)", mobs, items, players)));
    }

    private static Component coordsLabel() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return Component.literal("Pos: ").append(grey("n/a"));
        // Shows the exact position to one decimal place rather than the block position.
        return Component.literal("Pos: ")
            .append(Component.literal(String.format("%.1f, %.1f, %.1f",
                p.getX(), p.getY(), p.getZ())).withStyle(ChatFormatting.AQUA));
    }

    private static Component biomeLabel() {
        var mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return Component.literal("Biome: ").append(grey("n/a"));
        }
        // The biome is sampled at the player's block position, and a holder without a registry key
        // shows "?".
        Holder<Biome> biomeHolder = mc.level.getBiome(mc.player.blockPosition());
        Optional<ResourceKey<Biome>> key = biomeHolder.unwrapKey();
        String name = key.map(k -> k.identifier().toString()).orElse("?");
        return Component.literal("Biome: ")
            .append(Component.literal(name).withStyle(ChatFormatting.AQUA));
    }

    private static Component lookAtLabel() {
        var mc = Minecraft.getInstance();
        if (mc.player == null) return Component.literal("Looking at: ").append(grey("n/a"));
        // hitResult is the client's current crosshair target, and both null and MISS read as air.
        HitResult hit = mc.hitResult;
        if (hit == null || hit.getType() == HitResult.Type.MISS) {
            return Component.literal("Looking at: ").append(grey("(air)"));
        }
        if (hit instanceof BlockHitResult bhr) {
            BlockPos pos = bhr.getBlockPos();
            BlockState state = mc.level.getBlockState(pos);
            // Shows the block's registry id, e.g. minecraft:stone, followed by the targeted
            // block's coordinates in grey.
            var id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            return Component.literal("Looking at: ")
                .append(Component.literal(id == null ? "?" : id.toString()).withStyle(ChatFormatting.AQUA))
                .append(grey(String.format("  @ %d, %d, %d", pos.getX(), pos.getY(), pos.getZ())));
        }
        // Any other hit, such as an entity hit, shows only its type name, e.g. ENTITY.
        return Component.literal("Looking at: ")
            .append(Component.literal(hit.getType().name()).withStyle(ChatFormatting.AQUA));
    }

    private static Component memoryLabel() {
        Runtime rt = Runtime.getRuntime();
        long max = rt.maxMemory();
        long total = rt.totalMemory();
        long free = rt.freeMemory();
        // Used heap is the allocated heap minus its free part, and it is measured against
        // maxMemory, the most the JVM may grow to, not against the allocated total.
        long used = total - free;
        // Integer division truncates to whole mebibytes.
        long usedMb = used / 1024 / 1024;
        long maxMb = max / 1024 / 1024;
        // Math.max(1, max) keeps the divisor nonzero. For example, 1536 MB used of 4096 MB gives
        // 37.5 %, which is green; below 60 is green, below 85 is yellow, and the rest is red.
        double pct = (used * 100.0) / Math.max(1, max);
        ChatFormatting color = pct < 60 ? ChatFormatting.GREEN :
                               pct < 85 ? ChatFormatting.YELLOW :
                                          ChatFormatting.RED;
        return Component.literal("Memory: ")
            .append(Component.literal(String.format("%d / %d MB", usedMb, maxMb))
                .withStyle(color))
            .append(grey(String.format("  (%.0f%%)", pct)));
    }

    private static Component fpsLabel() {
        var mc = Minecraft.getInstance();
        // 60 and above is green, 30 to 59 is yellow, and below 30 is red.
        int fps = mc.getFps();
        ChatFormatting color = fps >= 60 ? ChatFormatting.GREEN :
                               fps >= 30 ? ChatFormatting.YELLOW :
                                           ChatFormatting.RED;
        return Component.literal("FPS: ").append(Component.literal(String.valueOf(fps)).withStyle(color));
    }

    /**
     * Dim style shared by all secondary and fallback text in this tab.
     */
    private static Component grey(String s) {
        return Component.literal(s).withStyle(ChatFormatting.DARK_GRAY);
    }
}
