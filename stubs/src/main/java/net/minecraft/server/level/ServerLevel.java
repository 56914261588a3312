// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelData;

/** The server's world: it ticks time, weather and entities. */
public class ServerLevel extends Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")),
                    Identifier.withDefaultNamespace("overworld"));

    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private LevelData.RespawnData respawn = new LevelData.RespawnData(
            new GlobalPos(OVERWORLD, new BlockPos(0, GROUND_Y + 1, 0)), 0f, 0f);

    public ServerLevel(MinecraftServer server) {
        super(new State());
        this.server = server;
    }

    /** Stand-in only: the state the client's level shares. */
    public State sharedState() { return state; }

    @Override public boolean isClientSide() { return false; }

    public MinecraftServer getServer() { return server; }

    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public GameRules getGameRules() { return gameRules; }

    public DamageSources damageSources() { return damageSources; }

    public LevelData.RespawnData getRespawnData() { return respawn; }

    public void setDayTime(long time) { state.dayTime = time; }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        state.clearWeatherTime = clearTime;
        state.rainTime = rainTime;
        state.raining = raining;
        state.thundering = thundering;
    }

    public Iterable<Entity> getAllEntities() { return allEntities(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Particles belong to the engine: recorded, not simulated. */
    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T type, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        // Records and returns count, unlike Minecraft, which returns how many players it was sent
        // to.
        EngineLog.record(String.format("particles %s x%d at %.1f %.1f %.1f", type, count, x, y, z));
        return count;
    }

    /** One tick: time, weather (clear and rain spells count down) and every entity but players. */
    public void tick() {
        state.gameTime++;
        if (gameRules.get(GameRules.ADVANCE_TIME)) state.dayTime++;
        if (gameRules.get(GameRules.ADVANCE_WEATHER)) {
            if (state.clearWeatherTime > 0) {
                state.clearWeatherTime--;
            } else if (state.rainTime > 0 && --state.rainTime == 0) {
                state.raining = !state.raining;
                state.thundering = false;
                state.rainTime = 12000 + random.nextInt(12000);
            }
        }
        for (Entity e : allEntities()) {
            if (!(e instanceof ServerPlayer) && !e.isRemoved()) e.tick();
        }
    }
}
