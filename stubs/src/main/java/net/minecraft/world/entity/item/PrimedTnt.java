// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Lit TNT: falls, counts its fuse down, then explodes with power 4. */
public class PrimedTnt extends Entity {
    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(EntityType.TNT, level);
        this.owner = owner;
        setPos(x, y, z);
    }

    public LivingEntity getOwner() { return owner; }
    public void setFuse(int fuse) { this.fuse = fuse; }

    @Override public void tick() {
        setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
        super.tick();
        if (--fuse <= 0) {
            discard();
            level.explode(this, getX(), getY(), getZ(), 4.0f, Level.ExplosionInteraction.TNT);
        }
    }
}
