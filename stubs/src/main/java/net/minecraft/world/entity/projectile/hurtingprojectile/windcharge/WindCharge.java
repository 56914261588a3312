// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A wind charge: flies along its motion (its burst belongs to the engine). */
public class WindCharge extends Entity {
    /**
     * The owner is ignored here, unlike the game.
     */
    public WindCharge(Player owner, Level level, double x, double y, double z) {
        super(EntityType.WIND_CHARGE, level);
        setPos(x, y, z);
    }

    @Override public void tick() {
        super.tick();
        if (tickCount > 100) discard();
    }
}
