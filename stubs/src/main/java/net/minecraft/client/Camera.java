// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The view point of the world render: the local player's eyes (first person). */
public class Camera {
    public Vec3 position() {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.player != null ? mc.player.getEyePosition() : Vec3.ZERO;
    }
}
