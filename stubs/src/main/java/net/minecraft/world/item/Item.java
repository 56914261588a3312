// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

/** A kind of item, with its default data components. */
public class Item {
    /** The item of each block. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final DataComponentMap components;

    public Item(Properties properties) {
        this.components = new DataComponentMap(properties.components);
    }

    public static final net.minecraft.resources.Identifier BASE_ATTACK_DAMAGE_ID =
            net.minecraft.resources.Identifier.withDefaultNamespace("base_attack_damage");

    public DataComponentMap components() { return components; }

    public int getDefaultMaxStackSize() { return components.get(DataComponents.MAX_STACK_SIZE); }

    public String getDescriptionId() { return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"); }

    public Component getName() { return Component.translatable(getDescriptionId()); }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    /** The default components of a new item. */
    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties() {
            // Only the max stack size of 64 is set by default in this stub; the game's item
            // properties start from a larger common set of components, such as empty enchantments,
            // lore and a rarity.
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties attributes(net.minecraft.world.item.component.ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }

        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }

        public Properties durability(int max) {
            stacksTo(1);
            component(DataComponents.DAMAGE, 0);
            return component(DataComponents.MAX_DAMAGE, max);
        }

        /**
         * In this stub only the food component is set, while the game's food() also adds a default
         * consumable component.
         */
        public Properties food(net.minecraft.world.food.FoodProperties food) { return component(DataComponents.FOOD, food); }
    }
}
