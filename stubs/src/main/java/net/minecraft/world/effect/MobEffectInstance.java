// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect on an entity: duration in ticks (-1 infinite) and amplifier. */
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() {
        // Only counts down; the game also applies the effect, such as Poison damage, each tick.
        if (isInfiniteDuration()) return true;
        return --duration > 0;
    }

    @Override public String toString() { return effect.unwrapKey().map(k -> k.identifier().toString()).orElse("?")
            + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
