// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.permissions;

/** What a command source may do. */
public interface PermissionSet {
    PermissionSet ALL_PERMISSIONS = LevelBasedPermissionSet.OWNER;
}
