// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.OptionalInt;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A player on the server: connection, game mode, permissions, chat; dies and respawns. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override public ServerLevel level() { return (ServerLevel) level; }

    public GameType gameMode() { return gameMode.getGameModeForPlayer(); }

    public boolean setGameMode(GameType type) {
        if (gameMode.getGameModeForPlayer() == type) return false;
        gameMode.setGameModeForPlayer(type);
        // Spectators get mayfly but flying is not switched on, while the game puts a spectator
        // straight into flight.
        getAbilities().mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        getAbilities().instabuild = type == GameType.CREATIVE;
        getAbilities().invulnerable = getAbilities().mayfly;
        if (!getAbilities().mayfly) getAbilities().flying = false;
        return true;
    }

    @Override public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }

    /** The singleplayer host and operators have their operator level. */
    public PermissionSet permissions() {
        return LevelBasedPermissionSet.forLevel(server.getProfilePermissions(new NameAndId(getGameProfile())));
    }

    public void sendSystemMessage(Component message) {
        EngineLog.record("[chat] " + getGameProfile().name() + ": " + message.getString());
    }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        EngineLog.record((actionBar ? "[action bar] " : "[chat] ") + getGameProfile().name() + ": " + message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(getGameProfile().name(), position(), permissions());
    }

    /** Opened menus belong to the engine: recorded. */
    public OptionalInt openMenu(MenuProvider provider) {
        // The id counts up without limit, whereas the game cycles container ids through 1 to 100;
        // an open menu is also replaced here without first being closed.
        AbstractContainerMenu menu = provider.createMenu(++containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        EngineLog.record("menu opened for " + getGameProfile().name() + ": " + provider.getDisplayName().getString());
        return OptionalInt.of(menu.containerId);
    }

    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        EngineLog.record("recipes awarded to " + getGameProfile().name() + ": " + recipes.size());
        // Every recipe passed in is counted, even one already known, while the game counts only
        // recipes newly added to the recipe book.
        return recipes.size();
    }

    @Override public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives,
                                        float yRot, float xRot, boolean setCamera) {
        return super.teleportTo(level, x, y, z, relatives, yRot, xRot, setCamera);
    }

    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (getAbilities().invulnerable && !source.is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL)) return false;
        return super.hurtServer(level, source, amount);
    }

    /** Dying: the stand-in clicks Respawn at once, as the player would. */
    @Override public void die(DamageSource source) {
        super.die(source);
        EngineLog.record("[chat] " + getGameProfile().name() + " died (" + source.getMsgId() + ")");
        server.getPlayerList().respawn(this);
    }

    /** One tick, with NeoForge's player tick events around it. */
    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        // Hunger: a survival player uses up one food point every 400 ticks.
        if (gameMode() == GameType.SURVIVAL && tickCount % 400 == 0 && getFoodData().getFoodLevel() > 0) {
            getFoodData().setFoodLevel(getFoodData().getFoodLevel() - 1);
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** Stand-in only: puts a respawned player back at full health where the world says. */
    public void respawnAt(BlockPos pos) {
        // The same player object is reset in place, whereas the game builds a new ServerPlayer on
        // respawn, so old references stay valid here but not there.
        removeAllEffects();
        clearAttributesForRespawn();
        setHealth(getMaxHealth());
        getFoodData().setFoodLevel(20);
        fallDistance = 0;
        setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
