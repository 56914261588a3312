// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

/** A potion's base potion, colour, custom effects and name. */
public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor,
                             List<MobEffectInstance> customEffects, Optional<String> customName) {
    /** The parts that are set, e.g. {effects [minecraft:speed x 2, Duration: 600]}. */
    @Override public String toString() {
        // Unlike the game's record text, unset parts are omitted.
        StringBuilder sb = new StringBuilder("{");
        potion.flatMap(Holder::unwrapKey).ifPresent(k -> sb.append("potion ").append(k.identifier()).append(", "));
        customColor.ifPresent(c -> sb.append(String.format("color #%06X, ", c)));
        customName.ifPresent(n -> sb.append("name ").append(n).append(", "));
        return sb.append("effects ").append(customEffects).append('}').toString();
    }
}
