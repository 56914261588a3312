// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/** A server player's game mode and block breaking. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameMode; }

    void setGameModeForPlayer(GameType type) { gameMode = type; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    /** Breaks a block as the player: the break event may cancel it; survival drops the item. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(player.level(), pos) < 0) return false;
        BlockEvent.BreakEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, state, player));
        if (event.isCanceled()) return false;
        // Survival always drops here; Minecraft also needs the right tool for drops.
        return player.level().destroyBlock(pos, gameMode == GameType.SURVIVAL, player);
    }
}
