/*
 * Holds the in-memory list of schematics the client can preview and build. loadOnce fills ENTRIES
 * from two folders under the game directory and marks entries from the second as houses.
 * addImported appends more entries, and remove drops one and deletes its file. Each Entry keeps
 * the raw NBT and parses it into a ClientSchematic only when parsed() is first called.
 */
package com.telsanix.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

public final class SchematicLibrary {

    public static final class Entry {
        public final String name;
        public final CompoundTag nbt;
        /**
         * This is the number of keys under a Regions compound, or 1 when the tag has none.
         */
        public final int       regionCount;
        public final Path      file;
        public final boolean   isHouse;
        /** Lazily parsed once and cached — null until first requested. */
        public ClientSchematic parsed;

        public Entry(String name, CompoundTag nbt, int regionCount, Path file, boolean isHouse) {
            this.name = name; this.nbt = nbt; this.regionCount = regionCount;
            this.file = file; this.isHouse = isHouse;
        }

        // Defaults to non-house.
        public Entry(String name, CompoundTag nbt, int regionCount, Path file) {
            this(name, nbt, regionCount, file, false);
        }

        /**
         * The parser result is cached; if it returns null, the parse is tried again on the next
         * call.
         */
        public ClientSchematic parsed() {
            if (parsed == null) parsed = ClientSchematicParser.parse(nbt);
            return parsed;
        }
        public String name()      { return name; }
        public CompoundTag nbt()  { return nbt; }
        public int  regionCount() { return regionCount; }
    }

    public static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * This guards loadOnce so the folders are read at most once while the class is loaded; later
     * additions come only through addImported.
     */
    private static boolean loaded;

    private SchematicLibrary() {}

    public static Path folder() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("worldpanel-schematics");
    }

    /** Folder whose schematics are loaded as houses. */
    public static Path housesFolder() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("worldpanel-houses");
    }

    public static void loadOnce() {
        if (loaded) return;
        // The flag is set before loading, so a load that fails partway is not retried.
        loaded = true;
        loadFolder(folder(), false);
        loadFolder(housesFolder(), true);
    }

    private static void loadFolder(Path dir, boolean asHouse) {
        // Creating the folder means it exists even when empty; if that fails, the isDirectory
        // check stops the load.
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> stream = Files.list(dir)) {
            // Sorting by file name gives a stable order, so the same files give the same list
            // indexes on each load.
            stream.sorted(Comparator.comparing(Path::getFileName))
                  .forEach(p -> loadFile(p, asHouse));
        } catch (IOException ignored) {}
    }

    private static void loadFile(Path p, boolean asHouse) {
        String name = p.getFileName().toString();
        // Only .nbt and .litematic files are read, and both are read as gzip-compressed NBT.
        if (!(name.endsWith(".nbt") || name.endsWith(".litematic"))) return;
        // Any Throwable from one file is swallowed, so a bad file is skipped and the rest still
        // load.
        try {
            CompoundTag tag = NbtIo.readCompressed(p, NbtAccounter.unlimitedHeap());
            // With Regions {a, b} this gives 2; a plain structure file without Regions counts as
            // 1.
            int regions = tag.contains("Regions")
                    ? tag.getCompoundOrEmpty("Regions").keySet().size() : 1;
            ENTRIES.add(new Entry(prettify(name), tag, regions, p, asHouse));
        } catch (Throwable ignored) { /* skip unreadable */ }
    }

    /**
     * Drops the last extension, removes a fixed suffix, turns underscores into spaces and trims,
     * so "big_tower.nbt" becomes "big tower"; a name such as ".nbt" keeps its dot because dot must
     * be above 0.
     */
    static String prettify(String name) {
        String s = name;
        int dot = s.lastIndexOf('.');
        if (dot > 0) s = s.substring(0, dot);
        s = s.replace("-from-jdoe-builds", "");
        s = s.replace("_", " ");
        return s.trim();
    }

    /** Add an already-parsed schematic NBT, stored at {@code savedFile}, to the library. */
    public static Entry addImported(String name, CompoundTag nbt, Path savedFile) {
        int regions = nbt.contains("Regions")
                ? nbt.getCompoundOrEmpty("Regions").keySet().size() : 1;
        Entry e = new Entry(name, nbt, regions, savedFile, false);
        ENTRIES.add(e);
        return e;
    }

    /**
     * Out-of-range indexes are ignored. A valid removal also deletes the backing file and shifts
     * every later entry down by one, which changes what index-based state such as previewIndex
     * refers to.
     */
    public static void remove(int index) {
        if (index < 0 || index >= ENTRIES.size()) return;
        Entry e = ENTRIES.remove(index);
        if (e.file != null) {
            try { Files.deleteIfExists(e.file); } catch (IOException ignored) {}
        }
    }
}
