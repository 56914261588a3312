// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyModifier;

/**
 * The client settings the mod touches, kept in options.txt in the game directory as "name:value"
 * lines: gamma, fov (stored as (degrees - 70) / 40, as the game does), renderDistance (chunks) and one
 * "key_&lt;mapping&gt;:&lt;key name&gt;[:&lt;modifier&gt;]" line per key mapping.
 */
public class Options {
    public boolean hideGui;
    /** Every registered key mapping (RegisterKeyMappingsEvent adds the mod's). */
    public KeyMapping[] keyMappings = new KeyMapping[0];
    private final OptionInstance<Double> gamma = new OptionInstance<>("options.gamma", 0.5, v -> v >= 0.0 && v <= 1.0);
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70, v -> v >= 30 && v <= 110);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("options.renderDistance", 12, v -> v >= 2 && v <= 32);
    private final File optionsFile;

    /**
     * The minecraft argument is ignored in this stub, while the game's Options keeps a reference
     * to the client.
     */
    public Options(Minecraft minecraft, File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
        load();
    }

    public OptionInstance<Double> gamma() {
        return gamma;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Integer> renderDistance() {
        return renderDistance;
    }

    /** Reads options.txt (if there is one) into the settings and the current key mappings. */
    public void load() {
        if (optionsFile.isFile()) {
            Map<String, String> values = new LinkedHashMap<>();
            try {
                for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) values.put(line.substring(0, colon), line.substring(colon + 1));
                }
            } catch (IOException e) {
                System.err.println("Failed to load options: " + e);
            }
            read(values.get("gamma"), v -> gamma.set(Double.parseDouble(v)));
            read(values.get("fov"), v -> fov.set((int) Math.round(Double.parseDouble(v) * 40 + 70)));
            read(values.get("renderDistance"), v -> renderDistance.set(Integer.parseInt(v)));
            for (KeyMapping mapping : keyMappings) {
                String saved = values.get("key_" + mapping.getName());
                if (saved == null) continue;
                String[] parts = saved.split(":");
                try {
                    mapping.setKeyModifierAndCode(
                            parts.length > 1 ? KeyModifier.valueFromString(parts[1]) : KeyModifier.NONE,
                            InputConstants.getKey(parts[0]));
                } catch (IllegalArgumentException e) {
                    System.err.println("Unknown key in options.txt: " + saved);
                }
            }
        }
        KeyMapping.resetMapping();
    }

    private static void read(String value, java.util.function.Consumer<String> set) {
        if (value == null) return;
        try {
            set.accept(value);
        } catch (NumberFormatException ignored) {
            // keep the current value
        }
    }

    /** Writes options.txt. */
    public void save() {
        // Only gamma, fov, renderDistance and the key lines are written, so any other setting in
        // options.txt is lost when saving, unlike the game, which writes all of its many options.
        List<String> lines = new ArrayList<>();
        lines.add("gamma:" + gamma.get());
        lines.add("fov:" + (fov.get() - 70) / 40.0);
        lines.add("renderDistance:" + renderDistance.get());
        for (KeyMapping mapping : keyMappings) {
            String line = "key_" + mapping.getName() + ":" + mapping.saveString();
            if (mapping.getKeyModifier() != KeyModifier.NONE) line += ":" + mapping.getKeyModifier();
            lines.add(line);
        }
        try {
            File dir = optionsFile.getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
