// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** An explosion: where, how strong and what caused it. */
public interface Explosion {
    ServerLevel level();

    Vec3 center();

    float radius();

    Entity getDirectSourceEntity();

    LivingEntity getIndirectSourceEntity();
}
