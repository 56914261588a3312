package com.telsanix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

/**
 * Fails when a translation key named in the sources has no entry in en_us.json. Literal keys
 * (screens, tabs, labelKey(), the key arrays, Variants) are found by regex; the key-mapping names
 * that HotkeyHandler and SchematicPreviewInput build as "key.worldpanel." + id are rebuilt from
 * the ids passed to their make(...).
 */
class LangFileTest {

    /**
     * Both paths are relative, so the test finds the files only when run from the project root.
     */
    private static final Path SOURCES = Path.of("src/main/java");
    private static final Path LANG = Path.of("src/main/resources/assets/worldpanel/lang/en_us.json");

    /** A whole string literal that is a key, e.g. "screen.worldpanel.tab.world". */
    private static final Pattern LITERAL_KEY =
            Pattern.compile("\"((?:screen|key)\\.worldpanel\\.[A-Za-z0-9_.]*[A-Za-z0-9_])\"");
    /** The id given to make(...), e.g. make("heal") or make("preview_rotate", GLFW.GLFW_KEY_R). */
    private static final Pattern MAKE_ID = Pattern.compile("\\bmake\\(\"([a-z0-9_]+)\"");

    @Test
    void everyUsedKeyHasAnEnglishEntry() throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(SOURCES)) {
            // Files.walk descends into every subpackage.
            files = walk.filter(p -> p.toString().endsWith(".java")).toList();
        }
        // A TreeSet drops repeats and keeps the key list in the failure message sorted.
        Set<String> used = new TreeSet<>();
        for (Path file : files) {
            String src = Files.readString(file, StandardCharsets.UTF_8);
            // The bare prefix literal "key.worldpanel." is never collected, because the pattern
            // needs a key to end in a letter, digit or underscore.
            collect(LITERAL_KEY, src, "", used);
            // Only the files whose make() concatenates the key prefix contribute composed names.
            if (src.contains("\"key.worldpanel.\" + id")) collect(MAKE_ID, src, "key.worldpanel.", used);
        }

        JsonObject lang;
        try (Reader in = Files.newBufferedReader(LANG, StandardCharsets.UTF_8)) {
            // getAsJsonObject throws if the file's top level is not an object, which fails the
            // test before any key is checked.
            lang = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<String> missing = new ArrayList<>();
        for (String key : used) {
            // Only the presence of the key is checked, not the text of its entry.
            if (!lang.has(key)) missing.add(key);
        }
        assertTrue(missing.isEmpty(), "Keys without an en_us.json entry: " + missing);
    }

    private static void collect(Pattern pattern, String src, String prefix, Set<String> into) {
        Matcher m = pattern.matcher(src);
        while (m.find()) into.add(prefix + m.group(1));
    }
}
