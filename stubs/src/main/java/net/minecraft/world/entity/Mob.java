// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob: it may be a baby and may have its AI switched off. */
public class Mob extends LivingEntity {
    private boolean baby;
    private boolean noAi;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void setBaby(boolean baby) { this.baby = baby; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }

    @Override public void die(net.minecraft.world.damagesource.DamageSource source) {
        super.die(source);
        // Removed at once; the game waits out a death animation.
        discard();
    }

    /** One tick: a mob with AI wanders a little; without AI it keeps still. */
    @Override public void tick() {
        if (!noAi && level != null && level.random.nextInt(20) == 0) {
            setDeltaMovement((level.random.nextDouble() - 0.5) * 0.2, 0, (level.random.nextDouble() - 0.5) * 0.2);
        }
        if (noAi) setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        super.tick();
    }
}
