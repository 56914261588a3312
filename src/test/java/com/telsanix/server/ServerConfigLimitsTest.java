/*
 * Starts a second game in a temporary folder whose world holds a config capping max_speed at 2.0,
 * sets the walk speed slider to 5 and checks that the stored modifier is clamped. The finally
 * block starts a fresh default game, so later tests run on the usual world.
 */
package com.telsanix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsanix.TestGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Limits read from the world's worldpanel-server.toml when a game starts. */
class ServerConfigLimitsTest {
    @Test
    void lowerMaxSpeedClampsTheWalkSpeedSlider(@TempDir Path dir) throws IOException {
        Path toml = dir.resolve("saves/World/serverconfig/worldpanel-server.toml");
        Files.createDirectories(toml.getParent());
        Files.writeString(toml, "[limits]\nmax_speed = 2.0\n");
        Main game = new Main(dir, System.out);
        try {
            // Opens the panel, changes tabs by clicking, and asks for 5 on the Walk slider, above
            // the configured cap.
            List.of("key M", "click 60 84", "click 280 30", "slide Walk 5").forEach(game::run);
            var walk = game.serverPlayer().getAttribute(Attributes.MOVEMENT_SPEED)
                    .getModifier(Identifier.fromNamespaceAndPath("worldpanel", "walk_speed"));
            assertEquals(1.0, walk.amount(), 1e-9); // x2 at most
            // Resets movement and closes the screen before the game is replaced.
            List.of("click Reset movement", "click 180 30", "click 20 60", "key ESCAPE").forEach(game::run);
        } finally {
            TestGame.start(); // a new world, with the defaults again
        }
    }
}
