// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.ai.attributes;

/** A number an entity has, with a default and bounds. */
public record Attribute(String descriptionId, double defaultValue, double min, double max) {
    public double sanitizeValue(double v) { return Math.max(min, Math.min(max, v)); }

    public String getDescriptionId() { return descriptionId; }
}
