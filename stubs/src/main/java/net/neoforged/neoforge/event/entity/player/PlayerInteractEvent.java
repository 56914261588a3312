// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;

/** A player clicked something. */
public abstract class PlayerInteractEvent extends PlayerEvent {
    /**
     * NeoForge has getHand and getFace; this stub stores both without getters.
     */
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public BlockPos getPos() { return pos; }
    public Level getLevel() { return getEntity().level(); }

    /** Left-click on a block (start of breaking); cancelling stops the break. */
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Action action;

        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
            super(player, InteractionHand.MAIN_HAND, pos, face);
            this.action = action;
        }

        public Action getAction() { return action; }

        /** The stage of the click. */
        public enum Action {
            START, STOP, ABORT, CLIENT_HOLD
        }
    }

    /** Right-click on a block; cancelling stops the use. */
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        /**
         * No getHitVec here, unlike NeoForge.
         */
        private final BlockHitResult hitVec;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            super(player, hand, pos, hitVec.getDirection());
            this.hitVec = hitVec;
        }

    }
}
