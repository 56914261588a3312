// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

/** A wolf, which can be angered for 20 to 39 seconds. */
public class Wolf extends Mob implements NeutralMob {
    private int angerTicks;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override public void startPersistentAngerTimer() { angerTicks = 400 + level.random.nextInt(400); }

    public boolean isAngry() { return angerTicks > 0; }

    @Override public void tick() {
        if (angerTicks > 0) angerTicks--;
        super.tick();
    }
}
