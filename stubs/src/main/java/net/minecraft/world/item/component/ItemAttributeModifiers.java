// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** The attribute modifiers a stack gives in which slots. Immutable. */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** A copy with the modifier added, replacing one of the same id on the same attribute. */
    public ItemAttributeModifiers withModifierAdded(Holder<Attribute> attribute, AttributeModifier modifier,
                                                    EquipmentSlotGroup slot) {
        List<Entry> copy = new ArrayList<>();
        for (Entry e : modifiers) {
            if (!(e.attribute().equals(attribute) && e.modifier().id().equals(modifier.id()))) copy.add(e);
        }
        copy.add(new Entry(attribute, modifier, slot));
        return new ItemAttributeModifiers(List.copyOf(copy));
    }

    @Override public String toString() { return modifiers.toString(); }

    /** One modifier. */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        /** E.g. minecraft:attack_damage ADD_VALUE 5 in mainhand (worldpanel:id). */
        @Override public String toString() {
            // Unlike the game's record text; amounts lose trailing zeros, e.g. 5.000 shows as 5,
            // 0.250 as 0.25.
            String amount = String.format(java.util.Locale.ROOT, "%.3f", modifier.amount()).replaceAll("\\.?0+$", "");
            return attribute.unwrapKey().map(k -> k.identifier().toString()).orElse("?") + " " + modifier.operation()
                    + " " + amount + " in " + slot.name().toLowerCase() + " (" + modifier.id() + ")";
        }
    }
}
