// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core;

/** The six directions; the horizontal ones turn with a rotation. */
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            // Vertical gives itself; Minecraft throws.
            default -> this;
        };
    }

}
