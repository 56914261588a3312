// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.nbt;

/** Limits how much NBT a read may take. */
public final class NbtAccounter {
    /**
     * Holds only the quota for adventure-nbt; the game's accounter also limits nesting depth.
     */
    private final long quota;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }

    public long getQuota() { return quota; }
}
