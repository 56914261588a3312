// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A kind of block: its properties, hardness and whether it is air. */
public class Block {
    private final float destroyTime;
    private final BlockState defaultState;
    private final boolean air;

    /**
     * Takes hardness, the air flag and the state properties directly, where Minecraft's
     * constructor takes a BlockBehaviour.Properties.
     */
    public Block(float destroyTime, boolean air, List<Property<?>> properties) {
        this.destroyTime = destroyTime;
        this.air = air;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
        this.defaultState = new BlockState(this, values);
    }

    public final BlockState defaultBlockState() { return defaultState; }

    public float defaultDestroyTime() { return destroyTime; }

    public boolean isAirBlock() { return air; }

    public Identifier id() { return BuiltInRegistries.BLOCK.getKey(this); }

    public String getDescriptionId() { return id().toLanguageKey("block"); }

    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.AIR); }

    @Override public String toString() { return "Block{" + id() + "}"; }
}
