// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.commands;

import net.minecraft.server.level.EngineLog;

/** Runs commands; commands belong to the engine, so the stand-in records them. */
public class Commands {
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        // Records only, never executes.
        EngineLog.record("command /" + (command.startsWith("/") ? command.substring(1) : command) + " (by " + source.name() + ")");
    }
}
