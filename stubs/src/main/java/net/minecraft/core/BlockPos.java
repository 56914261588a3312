// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core;

import java.util.Iterator;

/** A block position. */
public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos offset(Vec3i v) {
        return offset(v.getX(), v.getY(), v.getZ());
    }

    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos below(int n) { return offset(0, -n, 0); }
    public BlockPos north() { return offset(0, 0, -1); }
    public BlockPos south() { return offset(0, 0, 1); }
    public BlockPos east() { return offset(1, 0, 0); }
    public BlockPos west() { return offset(-1, 0, 0); }

    public BlockPos relative(Direction d) {
        return switch (d) {
            case DOWN -> below();
            case UP -> above();
            case NORTH -> north();
            case SOUTH -> south();
            case WEST -> west();
            case EAST -> east();
        };
    }

    public static BlockPos containing(net.minecraft.world.phys.Vec3 v) {
        return containing(v.x, v.y, v.z);
    }

    public BlockPos immutable() { return this; }

    public net.minecraft.world.phys.Vec3 getCenter() {
        return new net.minecraft.world.phys.Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5);
    }

    /** Every position in the box between two corners, inclusive, handed out as one reused mutable position. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x1 = Math.min(a.getX(), b.getX()), x2 = Math.max(a.getX(), b.getX());
        int y1 = Math.min(a.getY(), b.getY()), y2 = Math.max(a.getY(), b.getY());
        int z1 = Math.min(a.getZ(), b.getZ()), z2 = Math.max(a.getZ(), b.getZ());
        int sx = x2 - x1 + 1, sz = z2 - z1 + 1, total = sx * sz * (y2 - y1 + 1);
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private int i;

            @Override public boolean hasNext() { return i < total; }

            @Override public BlockPos next() {
                int n = i++;
                // Order differs from the game. Here x changes fastest, then z, then y, while the
                // game steps y before z. In a 2x2x2 box the third position is (x1, y1, z1+1) here
                // but (x1, y1+1, z1) in the game.
                return cursor.set(x1 + n % sx, y1 + n / sx / sz, z1 + n / sx % sz);
            }
        };
    }

    /** A position changed in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos set(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        @Override public BlockPos offset(int dx, int dy, int dz) { return super.offset(dx, dy, dz).immutable(); }

        @Override public BlockPos immutable() { return new BlockPos(getX(), getY(), getZ()); }
    }
}
