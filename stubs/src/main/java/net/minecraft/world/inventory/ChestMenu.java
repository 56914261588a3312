// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** A chest-style menu over a container. */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    private ChestMenu(int id, Container container, int rows) {
        super(id);
        this.container = container;
        this.rows = rows;
    }

    public static ChestMenu threeRows(int id, Inventory playerInventory, Container container) {
        // The player inventory is ignored here, while the game adds its slots to the menu.
        return new ChestMenu(id, container, 3);
    }

    public static ChestMenu sixRows(int id, Inventory playerInventory, Container container) {
        return new ChestMenu(id, container, 6);
    }

}
