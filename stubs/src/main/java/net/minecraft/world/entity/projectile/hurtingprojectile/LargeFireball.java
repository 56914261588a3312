// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A ghast-style fireball: flies along its motion and explodes with its power after a while. */
public class LargeFireball extends Entity {
    private final LivingEntity owner;
    private final int explosionPower;

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        super(EntityType.FIREBALL, level);
        this.owner = owner;
        this.explosionPower = explosionPower;
        setPos(owner.getX(), owner.getEyeY(), owner.getZ());
        setDeltaMovement(movement);
    }

    public LivingEntity getOwner() { return owner; }

    @Override public void tick() {
        Vec3 d = getDeltaMovement();
        setPos(getX() + d.x, getY() + d.y, getZ() + d.z);
        tickCount++;
        // A game fireball explodes on hitting a block or entity, not on a timer.
        if (tickCount > 200 || !level.getBlockState(blockPosition()).isAir()) {
            discard();
            level.explode(this, getX(), getY(), getZ(), explosionPower, Level.ExplosionInteraction.MOB);
        }
    }
}
