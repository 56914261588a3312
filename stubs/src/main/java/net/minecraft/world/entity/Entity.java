// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Anything in the world with a position. Its state lives in a {@link Body}, so the client's view of
 * the local player (LocalPlayer) can share the server player's state, as the stand-in promises.
 */
public abstract class Entity {
    /** The mutable state of an entity. */
    protected static class Body {
        double x, y, z;
        float yRot, xRot;
        Vec3 delta = Vec3.ZERO;
        /**
         * The stub never changes this flag, so every entity counts as on the ground at all times,
         * unlike Minecraft, where it follows collision with the blocks below.
         */
        boolean onGround = true;
        boolean removed;
        int airSupply = 300;
        Component customName;
        Entity vehicle;
        final List<Entity> passengers = new ArrayList<>();
    }

    private final EntityType<?> type;
    protected Level level;
    protected final Body body;
    private final UUID uuid;
    public double fallDistance;
    public boolean hurtMarked;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this(type, level, new Body(), UUID.randomUUID());
    }

    protected Entity(EntityType<?> type, Level level, Body body, UUID uuid) {
        this.type = type;
        this.level = level;
        this.body = body;
        this.uuid = uuid;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return body.x; }
    public double getY() { return body.y; }
    public double getZ() { return body.z; }
    public Vec3 position() { return new Vec3(body.x, body.y, body.z); }
    public BlockPos blockPosition() { return BlockPos.containing(body.x, body.y, body.z); }
    public float getYRot() { return body.yRot; }
    public float getXRot() { return body.xRot; }
    public void setYRot(float yRot) { body.yRot = yRot; }
    public void setXRot(float xRot) { body.xRot = xRot; }
    public boolean onGround() { return body.onGround; }

    /**
     * The eye height is always 85% of the type's height in this stub, so a player's eyes sit at
     * 1.8 × 0.85 = 1.53 blocks, where Minecraft gives a standing player 1.62.
     */
    public float getEyeHeight() { return type.height() * 0.85f; }
    public double getEyeY() { return body.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(body.x, getEyeY(), body.z); }
    /**
     * The partial tick is ignored here, and so it is in getViewVector, where Minecraft blends
     * between the last two ticks' positions and rotations.
     */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    /** The unit vector the entity looks along, from its yaw and pitch in degrees. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(body.xRot), yaw = Math.toRadians(-body.yRot);
        double c = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * c, -Math.sin(pitch), Math.cos(yaw) * c);
    }

    public Vec3 getLookAngle() { return getViewVector(1f); }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    public void setPos(double x, double y, double z) {
        body.x = x;
        body.y = y;
        body.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        body.yRot = yRot;
        body.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /**
     * The relatives set and setCamera are ignored and the call always succeeds, so every
     * coordinate is taken as absolute, while Minecraft adds a relative coordinate to the current
     * one.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives,
                              float yRot, float xRot, boolean setCamera) {
        this.level = level;
        snapTo(x, y, z, yRot, xRot);
        return true;
    }

    public Vec3 getDeltaMovement() { return body.delta; }
    public void setDeltaMovement(Vec3 v) { body.delta = v; }
    public void setDeltaMovement(double x, double y, double z) { body.delta = new Vec3(x, y, z); }

    public float getBbWidth() { return type.width(); }
    public float getBbHeight() { return type.height(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(body.x - w, body.y, body.z - w, body.x + w, body.y + getBbHeight(), body.z + w);
    }

    public int getAirSupply() { return body.airSupply; }
    public void setAirSupply(int air) { body.airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    public boolean isAlive() { return !body.removed; }
    public boolean isRemoved() { return body.removed; }

    public void discard() {
        body.removed = true;
        if (level != null) level.removeEntity(this);
    }

    public void kill(ServerLevel level) { discard(); }

    public Component getName() {
        return body.customName != null ? body.customName : type.getDescription();
    }

    public Component getDisplayName() { return getName(); }

    public void setCustomName(Component name) { body.customName = name; }

    /**
     * The stub never takes the rider off a vehicle it already sits on, as Minecraft does first, so
     * it stays in that vehicle's passenger list too.
     */
    public final boolean startRiding(Entity vehicle) {
        if (vehicle == this) return false;
        body.vehicle = vehicle;
        vehicle.body.passengers.add(this);
        setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ());
        return true;
    }

    public List<Entity> getPassengers() { return body.passengers; }

    /** One game tick: moves by the motion, which then slows. */
    public void tick() {
        tickCount++;
        Vec3 d = body.delta;
        if (d.lengthSqr() > 1.0E-7) {
            setPos(body.x + d.x, body.y + d.y, body.z + d.z);
            body.delta = d.scale(0.91);
        }
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "' "
                + String.format("%.1f, %.1f, %.1f]", body.x, body.y, body.z);
    }
}
