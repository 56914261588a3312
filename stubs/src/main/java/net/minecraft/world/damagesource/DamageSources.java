// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** Makes damage sources. */
public class DamageSources {
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null); }
    public DamageSource genericKill() { return new DamageSource(DamageTypes.GENERIC_KILL, null); }
    public DamageSource fall() { return new DamageSource(DamageTypes.FALL, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }
}
