// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** An entity with health, attributes, effects and equipment. */
public abstract class LivingEntity extends Entity {
    /** The living part of the state, shared like {@link Entity.Body}. */
    protected static class LivingBody {
        float health;
        final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
        final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
        final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    }

    protected final LivingBody living;
    private boolean dead;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.living = new LivingBody();
        this.living.health = (float) getMaxHealth();
    }

    protected LivingEntity(EntityType<?> type, Level level, Body body, LivingBody living, UUID uuid) {
        super(type, level, body, uuid);
        this.living = living;
    }

    /**
     * A missing instance is made on first use for any attribute, so this never returns null,
     * unlike Minecraft, which gives null for an attribute the entity's type does not have.
     */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return living.attributes.computeIfAbsent(attribute, a -> {
            AttributeInstance instance = new AttributeInstance(a);
            instance.setBaseValue(defaultBaseValue(a));
            return instance;
        });
    }

    /** Stand-in only: this kind of entity's base value of an attribute (the game's default attributes). */
    protected double defaultBaseValue(Holder<Attribute> attribute) { return attribute.value().defaultValue(); }

    /** Stand-in only: a respawned player is a new entity, so its attribute modifiers are gone. */
    protected void clearAttributesForRespawn() { living.attributes.clear(); }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    public float getHealth() { return living.health; }

    public void setHealth(float health) { living.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }

    public boolean isDeadOrDying() { return living.health <= 0; }

    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    /**
     * The new instance always replaces any held instance of the same effect and the call always
     * returns true, while Minecraft merges with the existing one, keeping the stronger or longer,
     * and can refuse an effect.
     */
    public boolean addEffect(MobEffectInstance effect) {
        living.effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return living.effects.remove(effect) != null; }

    public boolean removeAllEffects() {
        boolean any = !living.effects.isEmpty();
        living.effects.clear();
        return any;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return living.effects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return living.effects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return living.effects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return living.equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { living.equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /**
     * Damages the entity: NeoForge's incoming-damage event may cancel it; Resistance takes 20% per
     * level off; at 0 health it dies.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Armour and the short invulnerability after a hit are not applied in this stub, so every
        // hit that survives the event and Resistance counts in full.
        if (isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        float dmg = event.getAmount();
        MobEffectInstance res = getEffect(MobEffects.RESISTANCE);
        if (res != null) dmg *= Math.max(0f, 1f - 0.2f * (res.getAmplifier() + 1));
        if (dmg <= 0) return false;
        setHealth(getHealth() - dmg);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        dead = true;
    }

    @Override public void kill(ServerLevel level) {
        setHealth(0);
        die(level.damageSources().genericKill());
    }

    /** One tick: breath runs out under water and comes back above it; effects count down. */
    @Override public void tick() {
        super.tick();
        if (level.getBlockState(net.minecraft.core.BlockPos.containing(getEyePosition())).is(net.minecraft.world.level.block.Blocks.WATER)) {
            setAirSupply(getAirSupply() - 1);
            if (getAirSupply() <= -20 && level instanceof ServerLevel server) {
                setAirSupply(0);
                // Drowning damage is dealt with the generic source here, while Minecraft uses its
                // own drowning source, so checks for a drowning damage type do not match it.
                hurtServer(server, server.damageSources().generic(), 2f);
            }
        } else {
            setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
        }
        for (Iterator<MobEffectInstance> it = living.effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }
}
