// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** The server: one overworld, the player list, commands; ticks run on the caller's thread. */
public abstract class MinecraftServer {
    private final Path gameDirectory;
    private final String worldName;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerLevel overworld;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    private final long[] tickTimes = new long[100];

    protected MinecraftServer(Path gameDirectory, String worldName) {
        this.gameDirectory = gameDirectory;
        this.worldName = worldName;
        this.overworld = new ServerLevel(this);
        try {
            Files.createDirectories(getWorldPath(LevelResource.ROOT));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create the world folder", e);
        }
    }

    public abstract boolean isSingleplayer();

    /** Whether the player is the one whose client runs this (singleplayer) server. */
    public abstract boolean isSingleplayerOwner(NameAndId who);

    /** The operator level of a player's profile. */
    public abstract PermissionLevel getProfilePermissions(NameAndId who);

    public PlayerList getPlayerList() { return playerList; }

    public ServerLevel overworld() { return overworld; }

    /**
     * Only the overworld is listed, whereas the game's server also holds the Nether and the End,
     * so loops over all levels see a single world here.
     */
    public Iterable<ServerLevel> getAllLevels() { return java.util.List.of(overworld); }

    public Commands getCommands() { return commands; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public Path getServerDirectory() { return gameDirectory; }

    public Path getWorldPath(LevelResource resource) {
        return gameDirectory.resolve("saves").resolve(worldName).resolve(resource.getId());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack("Server", Vec3.ZERO, LevelBasedPermissionSet.OWNER);
    }

    /**
     * Nothing is written and true comes back every time, whereas the game saves its levels and
     * players here.
     */
    public boolean saveEverything(boolean suppressLog, boolean flush, boolean force) { return true; }

    /**
     * The forced flag is ignored, so a locked difficulty still changes; the game changes a locked
     * difficulty only when forced.
     */
    public void setDifficulty(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    public Difficulty getDifficulty() { return difficulty; }

    /** The mean time the last 100 ticks took. */
    public long getAverageTickTimeNanos() {
        long sum = 0;
        for (long t : tickTimes) sum += t;
        return sum / tickTimes.length;
    }

    /** Stand-in only: logs a player in (the logged-in event follows). */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(this, overworld, profile);
        var spawn = overworld.getRespawnData().globalPos().pos();
        player.snapTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0f, 0f);
        playerList.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One tick: the world, then each player, with NeoForge's server tick events around. */
    public void tickServer() {
        long start = System.nanoTime();
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        overworld.tick();
        for (ServerPlayer p : new java.util.ArrayList<>(playerList.getPlayers())) p.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        tickTimes[tickCount % tickTimes.length] = System.nanoTime() - start;
    }
}
