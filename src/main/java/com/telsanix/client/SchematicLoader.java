package com.telsanix.client;

import com.telsanix.network.SchematicPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/** Imports schematic files into the {@link SchematicLibrary} and places library entries directly. */
public final class SchematicLoader {
    private SchematicLoader() {}

    /**
     * Blocks on a native file picker. The chosen file is copied into the library folder, so
     * removing the entry later deletes the copy, never the original, and the copy loads next
     * session.
     */
    public static void pickAndLoad() {
        String picked;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // Two filter patterns. flip() rewinds the buffer so the dialog reads both from the
            // start.
            PointerBuffer patterns = stack.mallocPointer(2);
            patterns.put(stack.UTF8("*.nbt"));
            patterns.put(stack.UTF8("*.litematic"));
            patterns.flip();
            // Returns null when the dialog is cancelled. The pattern strings live on the stack
            // frame, so the call must finish inside this try block.
            picked = TinyFileDialogs.tinyfd_openFileDialog("Load schematic", null, patterns,
                    "Schematics (*.nbt, *.litematic)", false);
        }
        if (picked == null) { chat("No schematic loaded: no file was chosen."); return; }
        load(Path.of(picked));
    }

    /** Reads the file, copies it into the library folder and adds the copy to the library. */
    static void load(Path src) {
        String fileName = src.getFileName().toString();
        try {
            // Parsed before copying, so a file that is not compressed NBT never enters the library
            // folder. The accounter puts no size limit on the read.
            CompoundTag tag = NbtIo.readCompressed(src, NbtAccounter.unlimitedHeap());
            Path dest = SchematicLibrary.folder().resolve(fileName);
            Files.createDirectories(dest.getParent());
            // A library file of the same name is overwritten.
            Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
            // Named as the library names its files, so the entry keeps its name next session.
            SchematicLibrary.addImported(SchematicLibrary.prettify(fileName), tag, dest);
        } catch (Throwable t) {
            // Throwable also covers errors thrown while parsing. A null message shows as "null".
            chat("Could not load " + fileName + ": " + t.getMessage());
        }
    }

    /**
     * Sends the entry without coordinates, so the server places it at the player. Out-of-range
     * indexes are ignored.
     */
    public static void placeFromLibrary(int index) {
        if (index < 0 || index >= SchematicLibrary.ENTRIES.size()) return;
        // Only the tag goes to the server; the file stays on this client.
        WorldPanelNetwork.send(new SchematicPacket(SchematicLibrary.ENTRIES.get(index).nbt()));
    }

    private static void chat(String s) {
        Minecraft mc = Minecraft.getInstance();
        // Messages are dropped when there is no player.
        if (mc.player != null) {
            mc.player.displayClientMessage(Component.literal("[WorldPanel] " + s), false);
        }
    }
}
