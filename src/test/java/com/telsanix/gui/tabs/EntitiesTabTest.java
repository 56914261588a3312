/*
 * Spawns a mob from the Entities tab with the Damage slider at 7, then reads the attack damage
 * attribute of the new entity found near the player.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsanix.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** Entities → Spawn mob: the stat sliders reach the mob spawned at the player. */
class EntitiesTabTest {
    @Test
    void damageSliderGivesTheSpawnedMobItsAttackDamage() {
        ServerPlayer p = TestGame.get().serverPlayer();
        AABB box = p.getBoundingBox().inflate(3);
        // Takes a snapshot of the entities within 3 blocks of the player before spawning, so the
        // new mob can be found as the difference.
        List<Entity> before = p.level().getEntitiesOfClass(Entity.class, box);
        // Damage goes back to 0 only after Spawn 1 has already used 7.
        TestGame.run("key M", "click 20 200", "slide Damage 7", "click Spawn 1", "slide Damage 0", "click 20 60",
                "key ESCAPE");
        List<Entity> spawned = new ArrayList<>(p.level().getEntitiesOfClass(Entity.class, box));
        spawned.removeAll(before);
        // The mob is discarded before the assert, so a failure does not leave it in the world.
        // get(0) expects at least one new entity, and a LivingEntity.
        spawned.forEach(Entity::discard);
        assertEquals(7, ((LivingEntity) spawned.get(0)).getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
