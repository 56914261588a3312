// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** A count of one item with its own data components (starting from the item's defaults). */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.AIR : item;
        this.count = count;
        this.components = this.item.components().copyValues();
    }

    private ItemStack(ItemStack other) {
        this.item = other.item;
        this.count = other.count;
        this.components = new DataComponentMap(other.components).copyValues();
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return ItemTags.contains(tag, getItem()); }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(this); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        Object v = components.get(type);
        return v == null ? fallback : (T) v;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public DataComponentMap getComponents() { return new DataComponentMap(components); }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }
    /**
     * This stub only keeps the damage from going below 0, unlike the game, which also caps it at
     * the maximum damage.
     */
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, damage)); }
    /** Wears the item down; it breaks (the stack empties) past its durability. */
    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity owner, net.minecraft.world.entity.EquipmentSlot slot) {
        // The owner and slot are ignored in this stub: the game also skips creative players, lets
        // enchantments such as Unbreaking reduce the amount, and plays the break effect.
        if (!isDamageableItem()) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) shrink(1);
    }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        set(DataComponents.ENCHANTMENTS,
                getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).with(enchantment, level));
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName();
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
