// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.inventory;

/** An open menu (chest, inventory); the stand-in only names it. */
public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    /** Sends changed slots to the client; the stand-in's client sees the state directly. */
    public void broadcastChanges() {
    }
}
