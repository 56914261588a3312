// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning bolt (the strike itself belongs to the engine and is only recorded). */
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override public void tick() {
        super.tick();
        if (tickCount > 2) discard();
    }
}
