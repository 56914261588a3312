// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.commands;

import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where and with what permissions. */
public record CommandSourceStack(String name, Vec3 position, PermissionSet permissions) {
    public CommandSourceStack withPosition(Vec3 pos) { return new CommandSourceStack(name, pos, permissions); }

    public CommandSourceStack withPermission(PermissionSet p) { return new CommandSourceStack(name, position, p); }
}
