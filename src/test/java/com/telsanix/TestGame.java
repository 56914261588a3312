package com.telsanix;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;

/**
 * Boots the stand-in game from its start once per test run, in a fresh game directory, so tests
 * drive the mod the way the program joins it. Tests share that one world.
 */
public final class TestGame {
    /**
     * This is the one game every test shares, so each test puts back what it changes.
     */
    private static Main game;

    private TestGame() {}

    /**
     * The method is synchronized so that two first calls cannot boot two games.
     */
    public static synchronized Main get() {
        if (game == null) game = start();
        return game;
    }

    /** Starts another game (a new server on a new world folder) in place of the shared one. */
    public static synchronized Main start() {
        try {
            // This replaces the shared game, so later get() and run() calls drive the new one.
            game = new Main(Files.createTempDirectory("worldpanel-test"), System.out);
            return game;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs input lines, as typed into the stand-in game. */
    public static void run(String... lines) {
        for (String line : lines) get().run(line);
    }

    /** Whether a widget of the open screen shows the text. */
    public static boolean shows(String text) {
        // Only the open screen's direct children are searched. With no screen open, screen is null
        // and this throws.
        return get().minecraft().screen.children().stream()
                .anyMatch(l -> l instanceof AbstractWidget w && w.getMessage().getString().contains(text));
    }

    public static Path gameDir() {
        return get().minecraft().gameDirectory.toPath();
    }
}
