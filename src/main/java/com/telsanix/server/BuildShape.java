package com.telsanix.server;

/**
 * Shape library. Every shape is a function `(dx, dy, dz) -> bool`
 * reachable from the unit-sphere / unit-cube family with a few analytic
 * tweaks.
 */
public enum BuildShape {

    /** Solid sphere of the requested radius. */
    SPHERE,
    /** Axis-aligned cuboid. */
    CUBE,
    /** Square pyramid, base = (sx, sy, sz) bounding box, peak at top. */
    PYRAMID,
    /** Vertical cylinder, (sx, sy, sz) bounding box, axis on +Y. */
    CYLINDER,
    /** Half sphere dome — solid upper half. */
    DOME,
    /** Ring (donut) — outer = sx/sz radius, two blocks high. */
    RING,
    /** Flat rectangular slab — like {@link #CUBE} but constrained to one Y. */
    FLOOR,
    /** Rectangular wall — one Z plane, rising from dy = 0 to sy. */
    WALL;

    /**
     * Offsets are relative to the shape's anchor; sx, sy, sz are half-extents for the centred
     * shapes and full heights for the ones that start at dy = 0.
     */
    public boolean contains(int dx, int dy, int dz, int sx, int sy, int sz) {
        return switch (this) {
            case SPHERE       -> {
                // The sphere ignores the aspect ratio: the largest extent becomes the radius, so
                // (3, 1, 1) gives a radius-3 ball.
                int r = Math.max(sx, Math.max(sy, sz));
                yield dx*dx + dy*dy + dz*dz <= r*r;
            }
            case CUBE         -> Math.abs(dx) <= sx && Math.abs(dy) <= sy && Math.abs(dz) <= sz;
            case FLOOR        -> dy == 0 && Math.abs(dx) <= sx && Math.abs(dz) <= sz;
            case WALL         -> Math.abs(dx) <= sx && dy >= 0 && dy <= sy && dz == 0;
            case PYRAMID      -> {
                if (dy < 0 || dy > sy) yield false;
                // Per-layer inset grows linearly with height, e.g. sx = 4, sy = 8, dy = 4 gives
                // shrink 2, half-width 2; max(1, sy) stops a divide by zero when sy is 0.
                int shrink = (int) Math.round((double) dy * sx / Math.max(1, sy));
                // At dy = sy the inset equals sx, so the peak is a single column.
                int maxXZ = sx - shrink;
                yield Math.abs(dx) <= maxXZ && Math.abs(dz) <= maxXZ;
            }
            case CYLINDER     -> {
                if (dy < 0 || dy > sy) yield false;
                int r = Math.max(sx, sz);
                yield dx*dx + dz*dz <= r*r;
            }
            case DOME         -> {
                if (dy < 0) yield false;
                int r = Math.max(sx, Math.max(sy, sz));
                yield dx*dx + dy*dy + dz*dz <= r*r;
            }
            case RING         -> {
                if (dy < 0 || dy > 1) yield false;
                int rOut = Math.max(sx, sz);
                // The inner radius trails the outer by two, with a floor of 1, so a ring of outer
                // radius 5 keeps cells with squared distance from 9 to 25.
                int rIn  = Math.max(1, rOut - 2);
                int dist2 = dx*dx + dz*dz;
                yield dist2 <= rOut*rOut && dist2 >= rIn*rIn;
            }
        };
    }

    /**
     * Visits the six face neighbours, so a cell touching the outside only on an edge or corner
     * counts as interior.
     */
    public boolean isShellCell(int dx, int dy, int dz, int sx, int sy, int sz) {
        if (!contains(dx, dy, dz, sx, sy, sz)) return false;
        // A cell is shell if ANY of its 6 neighbours is outside the shape.
        return !contains(dx+1, dy, dz, sx, sy, sz)
            || !contains(dx-1, dy, dz, sx, sy, sz)
            || !contains(dx, dy+1, dz, sx, sy, sz)
            || !contains(dx, dy-1, dz, sx, sy, sz)
            || !contains(dx, dy, dz+1, sx, sy, sz)
            || !contains(dx, dy, dz-1, sx, sy, sz);
    }

    /** Bounding radius for clamp purposes. */
    public int bounds(int sx, int sy, int sz) {
        // One block wider than the largest extent, so a neighbour probe at the edge stays inside
        // the clamp.
        return Math.max(sx, Math.max(sy, sz)) + 1;
    }
}
