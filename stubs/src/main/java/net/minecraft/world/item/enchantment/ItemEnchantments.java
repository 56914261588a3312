// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/** The enchantments on a stack and their levels. Immutable. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }

    public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(levels.keySet()); }

    public boolean isEmpty() { return levels.isEmpty(); }

    public int size() { return levels.size(); }

    /** Stand-in only: a copy with one enchantment set to the given level. */
    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
        // No level check; the game's rejects levels outside 0 to 255.
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }

    /** The enchantment ids with their levels, e.g. {minecraft:smite=3}. */
    @Override public String toString() {
        Map<String, Integer> shown = new LinkedHashMap<>();
        levels.forEach((e, level) -> shown.put(e.unwrapKey().map(k -> k.identifier().toString()).orElse("?"), level));
        return shown.toString();
    }
}
