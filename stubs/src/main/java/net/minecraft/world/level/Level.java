// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.EngineLog;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A world: a sparse block map over a flat ground (bedrock at -64, dirt, grass at -61), biomes by
 * column, entities, time and weather. The client's level shares the server level's {@link State}.
 */
public abstract class Level implements LevelReader {
    public static final int GROUND_Y = -61;

    /** The shared state of a level. */
    protected static class State {
        public State() {}

        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<Long, Holder<Biome>> biomes = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        public long dayTime = 1000;
        public long gameTime;
        public boolean raining;
        public boolean thundering;
        public int clearWeatherTime;
        public int rainTime;
    }

    /** What an explosion breaks. */
    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }

    public final RandomSource random = RandomSource.create();
    protected final State state;

    protected Level(State state) {
        this.state = state;
    }

    public abstract boolean isClientSide();

    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }

    public int getMinY() { return -64; }
    public int getMaxY() { return 319; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Unlike Minecraft, which reads loaded chunks, this stub returns a stored state if there
        // is one, even air, and otherwise a fixed flat layer: bedrock at -64, dirt at -63 and -62,
        // grass at -61 and air elsewhere.
        BlockState s = state.blocks.get(pos);
        if (s != null) return s;
        int y = pos.getY();
        if (y == -64) return Blocks.BEDROCK.defaultBlockState();
        if (y == -63 || y == -62) return Blocks.DIRT.defaultBlockState();
        if (y == GROUND_Y) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState blockState, int flags) {
        // The flags are ignored here, so no neighbour updates or client sync happen as they would
        // in Minecraft.
        if (blockState == null || pos.getY() < getMinY() || pos.getY() > getMaxY()) return false;
        state.blocks.put(pos.immutable(), blockState);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState blockState) {
        return setBlock(pos, blockState, 3);
    }

    /** Breaks a block, dropping its item when asked. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState old = getBlockState(pos);
        if (old.isAir()) return false;
        // Drops one item of the block rather than rolling its loot table as Minecraft does.
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (drop && !isClientSide() && old.getBlock().asItem() != net.minecraft.world.item.Items.AIR) {
            addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5,
                    pos.getZ() + 0.5, new ItemStack(old.getBlock().asItem())));
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }

    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> b = state.biomes.get(columnKey(pos.getX() >> 2, pos.getZ() >> 2));
        return b != null ? b : BuiltInRegistries.BIOME_DATA.wrapAsHolder(
                BuiltInRegistries.BIOME_DATA.getValue(net.minecraft.resources.Identifier.withDefaultNamespace("plains")));
    }

    /** Stand-in only: sets the biome of the 4x4 column cell holding the position. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        state.biomes.put(columnKey(pos.getX() >> 2, pos.getZ() >> 2), biome);
    }

    private static long columnKey(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored: every type gives the position above the highest non-air
        // block.
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return new BlockPos(pos.getX(), y + 1, pos.getZ());
        }
        return new BlockPos(pos.getX(), getMinY(), pos.getZ());
    }

    public boolean addFreshEntity(Entity entity) {
        synchronized (state.entities) {
            if (!state.entities.contains(entity)) state.entities.add(entity);
        }
        EngineLog.record("spawned " + entity);
        // Always returns true, where Minecraft can refuse an entity and return false.
        return true;
    }

    /** Stand-in only: takes a removed entity out of the world. */
    public void removeEntity(Entity entity) {
        synchronized (state.entities) {
            state.entities.remove(entity);
        }
    }

    /** Stand-in only: every entity of the level. */
    public List<Entity> allEntities() {
        synchronized (state.entities) {
            return new ArrayList<>(state.entities);
        }
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box)) if (cls.isInstance(e)) out.add(cls.cast(e));
        return out;
    }

    /** Explosions belong to the engine: recorded, not simulated. */
    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        if (this instanceof net.minecraft.server.level.ServerLevel server && net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.level.ExplosionEvent.Start(this,
                        new ServerExplosion(server, source, new Vec3(x, y, z), power))).isCanceled()) return;
        EngineLog.record(String.format("explosion power %.1f at %.1f %.1f %.1f (%s)", power, x, y, z, interaction));
    }

    /** Walks the ray in small steps and reports the first non-air block, or a miss at the end. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        Vec3 d = to.subtract(from);
        // Samples the ray every 1/20 block and treats any non-air block as a full cube, ignoring
        // the context's block and fluid modes, where Minecraft walks each block exactly and tests
        // its shape.
        int steps = (int) Math.ceil(d.length() * 20);
        BlockPos last = BlockPos.containing(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(d.scale(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.containing(p);
            if (!getBlockState(pos).isAir()) {
                // The hit point lies on the block's face, where the ray enters it.
                Vec3 face = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1)
                        .clip(from, to).orElse(p);
                return new BlockHitResult(face, faceBetween(pos, last), pos, false);
            }
            last = pos;
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    private static Direction faceBetween(BlockPos hit, BlockPos before) {
        if (before.getY() > hit.getY()) return Direction.UP;
        if (before.getY() < hit.getY()) return Direction.DOWN;
        if (before.getX() > hit.getX()) return Direction.EAST;
        if (before.getX() < hit.getX()) return Direction.WEST;
        if (before.getZ() > hit.getZ()) return Direction.SOUTH;
        return Direction.NORTH;
    }

    public long getDayTime() { return state.dayTime; }
    public boolean isRaining() { return state.raining; }
    public boolean isThundering() { return state.thundering; }
}
