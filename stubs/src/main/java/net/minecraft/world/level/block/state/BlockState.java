// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

/** A block with one value for each of its properties. Immutable. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(net.minecraft.tags.TagKey<Block> tag) { return net.minecraft.tags.BlockTags.contains(tag, block); }

    public boolean isAir() { return block.isAirBlock(); }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.defaultDestroyTime(); }

    public Collection<Property<?>> getProperties() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " of " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        // Only a missing property is refused: any value is accepted, even one outside the
        // property's possible values, unlike the game, which throws for a value that is not
        // allowed.
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " of " + block);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(p, value);
        return new BlockState(block, copy);
    }

    /** Turns facing-dependent properties. */
    public BlockState rotate(Rotation rotation) {
        BlockState s = this;
        for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
            if (e.getValue() instanceof Direction d) {
                @SuppressWarnings("unchecked")
                Property<Direction> p = (Property<Direction>) e.getKey();
                s = s.setValue(p, rotation.rotate(d));
            }
        }
        return s;
    }

    /**
     * setValue always builds a new object, so states match by equals here, unlike the game, where
     * each combination of values is one shared instance compared by identity.
     */
    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return Objects.hash(block, values); }
    @Override public String toString() {
        if (values.isEmpty()) return "Block{" + block.id() + "}";
        StringBuilder sb = new StringBuilder("Block{" + block.id() + "}[");
        values.forEach((k, v) -> sb.append(k.getName()).append('=').append(v.toString().toLowerCase()).append(','));
        sb.setLength(sb.length() - 1);
        return sb.append(']').toString();
    }
}
