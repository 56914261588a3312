package com.telsanix.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

/**
 * Named snapshots of the panel state: each profile is a copy of the
 * {@link ClientPanelStateIO} file, kept in {@code <gameDir>/worldpanel-profiles/<name>.properties}.
 */
public final class ProfileManager {
    private ProfileManager() {}

    private static Path folder() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("worldpanel-profiles");
    }

    /**
     * The name is used as given, with no checks. The .properties suffix added here is what list()
     * strips back off.
     */
    private static Path file(String name) {
        return folder().resolve(name + ".properties");
    }

    /** Writes the current state to disk and copies it as the named profile, replacing any of that name. */
    public static boolean saveCurrent(String name) {
        // Saving first makes the copy match the panel as it is now, not as it was when last
        // written.
        ClientPanelStateIO.save();
        // A name that is not a valid file name fails here too, so every failure returns false.
        try {
            Files.createDirectories(folder());
            Files.copy(ClientPanelStateIO.mainFile(), file(name), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) { return false; }
    }

    /** Saved profile names, sorted; empty when the folder is missing or unreadable. */
    public static List<String> list() {
        List<String> names = new ArrayList<>();
        Path dir = folder();
        if (!Files.isDirectory(dir)) return names;
        try (Stream<Path> stream = Files.list(dir)) {
            // Only .properties files count. The suffix is cut off, so the names are the ones
            // saveCurrent, load and delete take.
            stream.map(p -> p.getFileName().toString())
                  .filter(n -> n.endsWith(".properties"))
                  .map(n -> n.substring(0, n.length() - ".properties".length()))
                  .sorted()
                  .forEach(names::add);
        } catch (Exception ignored) {}
        // A listing error returns whatever names were collected before it.
        return names;
    }

    /** Copies the profile over the main state file and reads it back into the panel fields. */
    public static boolean load(String name) {
        try {
            Path main = ClientPanelStateIO.mainFile();
            // The main file's folder may not exist yet if nothing has been saved.
            Files.createDirectories(main.getParent());
            Files.copy(file(name), main, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) { return false; }
        // Only reached when the copy succeeded, so a failed load never rereads the main file.
        ClientPanelStateIO.forceReload();
        return true;
    }

    /** Deletes the profile file; false when it did not exist or could not be deleted. */
    public static boolean delete(String name) {
        try {
            return Files.deleteIfExists(file(name));
        } catch (Exception e) { return false; }
    }
}
