/*
 * Saves a player's clipboard to named files and loads it back, with one gzip-compressed NBT file
 * per name. `save` writes the sizes and a `blocks` list of relative x, y, z and block state, and
 * `load` reads the same keys back into the PlayerState. Each name passes through `sanitize` before
 * it reaches a path, and every method gets its directory from `folder`.
 */
package com.telsanix.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;

/**
 * On-disk persistence for clipboard templates. One folder under the world's save folder:
 *   &lt;world&gt;/worldpanel-clips/&lt;name&gt;.nbt
 * Each file is a CompoundTag persisted with NbtIo.writeCompressed (gzip).
 */
public final class TemplateStorage {

    private TemplateStorage() {}

    private static Path folder(MinecraftServer server) {
        // Without a server the folder is resolved against the process working directory.
        Path dir = server == null ? Path.of("worldpanel-clips") : server.getWorldPath(LevelResource.ROOT).resolve("worldpanel-clips");
        // A failed mkdir is ignored here, so `list` checks that the directory exists and `load`
        // checks for the file.
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        return dir;
    }

    /**
     * Returns bare names in file-name order; the 4 chars removed are the ".nbt" suffix.
     */
    public static List<String> list(MinecraftServer server) {
        Path dir = folder(server);
        if (!Files.isDirectory(dir)) return List.of();
        List<String> out = new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            s.filter(p -> p.getFileName().toString().endsWith(".nbt"))
             .sorted(Comparator.comparing(Path::getFileName))
             .forEach(p -> {
                String n = p.getFileName().toString();
                out.add(n.substring(0, n.length() - 4));
             });
        } catch (IOException ignored) {}
        return out;
    }

    public static boolean save(MinecraftServer server, String name, PlayerStateManager.PlayerState state) {
        // An empty clipboard or a name that sanitizes to nothing writes no file and returns false.
        if (state.clipboard.isEmpty()) return false;
        String safe = sanitize(name);
        if (safe.isEmpty()) return false;
        Path file = folder(server).resolve(safe + ".nbt");
        CompoundTag root = new CompoundTag();
        root.putInt("sx", state.clipSizeX);
        root.putInt("sy", state.clipSizeY);
        root.putInt("sz", state.clipSizeZ);
        ListTag blocks = new ListTag();
        for (PlayerStateManager.ClipEntry e : state.clipboard) {
            CompoundTag b = new CompoundTag();
            b.putInt("x", e.rx);
            b.putInt("y", e.ry);
            b.putInt("z", e.rz);
            b.put("state", NbtUtils.writeBlockState(e.state));
            blocks.add(b);
        }
        root.put("blocks", blocks);
        try {
            NbtIo.writeCompressed(root, file);
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    public static boolean load(MinecraftServer server, ServerLevel level, String name, PlayerStateManager.PlayerState state) {
        String safe = sanitize(name);
        Path file = folder(server).resolve(safe + ".nbt");
        if (!Files.exists(file)) return false;
        CompoundTag root;
        try {
            // The unlimited accounter puts no size cap on reading a file.
            root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException ignored) {
            return false;
        }
        HolderLookup.RegistryLookup<Block> blockLookup =
                level.registryAccess().lookupOrThrow(Registries.BLOCK);
        // The clipboard is cleared only after the file has been read, so a missing or unreadable
        // file leaves the old clipboard in place.
        state.clipboard.clear();
        // Missing keys fall back to size 1 and position 0 rather than failing the load.
        state.clipSizeX = root.getIntOr("sx", 1);
        state.clipSizeY = root.getIntOr("sy", 1);
        state.clipSizeZ = root.getIntOr("sz", 1);
        ListTag blocks = root.getListOrEmpty("blocks");
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.getCompoundOrEmpty(i);
            int rx = b.getIntOr("x", 0);
            int ry = b.getIntOr("y", 0);
            int rz = b.getIntOr("z", 0);
            BlockState bs;
            try {
                bs = NbtUtils.readBlockState(blockLookup, b.getCompoundOrEmpty("state"));
            } catch (Throwable t) {
                // An entry whose state cannot be read is dropped, and the load still returns true
                // with the other blocks.
                continue;
            }
            state.clipboard.add(new PlayerStateManager.ClipEntry(rx, ry, rz, bs));
        }
        return true;
    }

    public static boolean delete(MinecraftServer server, String name) {
        String safe = sanitize(name);
        if (safe.isEmpty()) return false;
        try {
            // Returns false when no file with that name exists.
            return Files.deleteIfExists(folder(server).resolve(safe + ".nbt"));
        } catch (IOException ignored) {
            return false;
        }
    }

    /** Keeps letters, digits, '-', '_' and spaces, up to 48 characters, so names can't escape the folder. */
    public static String sanitize(String name) {
        // For "../my house!" the dots, slash and '!' are dropped, giving "my house". The 48-char
        // limit counts kept chars before trimming, so the result can be shorter, and non-ASCII
        // letters also count as letters.
        if (name == null) return "";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < name.length() && b.length() < 48; i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ' ') b.append(c);
        }
        return b.toString().trim();
    }
}
