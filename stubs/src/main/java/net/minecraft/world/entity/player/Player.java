// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** A player: account, inventory (its selected slot is the main hand), abilities, food and xp. */
public abstract class Player extends LivingEntity {
    /** The player part of the state, shared like {@link net.minecraft.world.entity.Entity.Body}. */
    protected static class PlayerBody {
        GameProfile profile;
        Inventory inventory;
        final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
        final Abilities abilities = new Abilities();
        final FoodData foodData = new FoodData();
    }

    protected final PlayerBody player;
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    private int lastAttackTick = -1000;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.player = new PlayerBody();
        this.player.profile = profile;
        this.player.inventory = new Inventory(this);
    }

    protected Player(Level level, Player shared) {
        super(EntityType.PLAYER, level, shared.body, shared.living, shared.getUUID());
        this.player = shared.player;
    }

    /** A player's base movement speed is 0.1, as in the game (the attribute's own default is 0.7). */
    @Override protected double defaultBaseValue(Holder<Attribute> attribute) {
        return attribute == Attributes.MOVEMENT_SPEED ? 0.1 : super.defaultBaseValue(attribute);
    }

    @Override public UUID getUUID() { return player == null ? super.getUUID() : player.profile.id(); }

    public GameProfile getGameProfile() { return player.profile; }

    @Override public Component getName() { return Component.literal(player.profile.name()); }

    public Inventory getInventory() { return player.inventory; }

    public PlayerEnderChestContainer getEnderChestInventory() { return player.enderChest; }

    public Abilities getAbilities() { return player.abilities; }

    public FoodData getFoodData() { return player.foodData; }

    /** The main hand is the selected hotbar slot. */
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? player.inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) player.inventory.setItem(player.inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    /** How recharged the attack is, 0..1 (ticks since the last attack over the attack speed). */
    public float getAttackStrengthScale(float partialTick) {
        double ticksPerAttack = 20.0 / getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_SPEED);
        return (float) Math.min(1.0, (tickCount - lastAttackTick + partialTick) / ticksPerAttack);
    }

    public void resetAttackStrengthTicker() { lastAttackTick = tickCount; }

    /** Hits an entity with the attack damage. */
    public void attack(net.minecraft.world.entity.Entity target) {
        if (target instanceof LivingEntity living && level instanceof net.minecraft.server.level.ServerLevel server) {
            living.hurtServer(server, server.damageSources().playerAttack(this),
                    (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE));
        }
    }

    /**
     * How fast the player mines a block: the held item's speed (in the stand-in every item mines at
     * hand speed, 1), then NeoForge's break-speed event; -1 when a listener cancels it.
     */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, 1f, pos));
        return event.isCanceled() ? -1 : event.getNewSpeed();
    }

    public void onUpdateAbilities() {
    }

    /**
     * This is always false in this stub, while the game's answer follows the player's game mode.
     */
    public boolean isCreative() { return false; }

    public boolean isSpectator() { return false; }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public void giveExperiencePoints(int points) {
        totalExperience += points;
        experienceProgress += points / (float) getXpNeededForNextLevel();
        while (experienceProgress >= 1f) {
            experienceProgress = (experienceProgress - 1f) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void setExperienceLevels(int levels) { experienceLevel = levels; }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** Throws a stack into the world in front of the player. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getEyeY() - 0.3, getZ(), stack.copy());
        item.setDeltaMovement(getLookAngle().scale(0.3));
        level.addFreshEntity(item);
        return item;
    }
}
