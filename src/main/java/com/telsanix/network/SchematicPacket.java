package com.telsanix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * A schematic being pasted into the world: its NBT plus the target origin and
 * Y rotation. Sent client→server.
 */
public record SchematicPacket(CompoundTag nbt, int x, int y, int z, int rotation)
        implements CustomPacketPayload {

    /** Convenience constructor with no placement: the coordinates are {@link Integer#MIN_VALUE}. */
    public SchematicPacket(CompoundTag nbt) {
        // Integer.MIN_VALUE in all three coordinates means no placement was chosen. Receivers must
        // treat it as that rather than as real coordinates. Rotation 0 means no turn.
        this(nbt, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 0);
    }

    public static final Type<SchematicPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("worldpanel", "schematic"));

    /**
     * All five fields are written in this order. The tag is nullable only if the codec allows it,
     * so send a non-null tag.
     */
    public static final StreamCodec<ByteBuf, SchematicPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG, SchematicPacket::nbt,
            ByteBufCodecs.INT, SchematicPacket::x,
            ByteBufCodecs.INT, SchematicPacket::y,
            ByteBufCodecs.INT, SchematicPacket::z,
            ByteBufCodecs.INT, SchematicPacket::rotation,
            (nbt, x, y, z, rotation) -> new SchematicPacket(nbt, x, y, z, rotation));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
