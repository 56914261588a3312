// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/** Binary NBT files and streams; the binary format itself is handed on to adventure-nbt. */
public final class NbtIo {
    private NbtIo() {}

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        // Only the accounter's byte quota is passed on to adventure-nbt; Minecraft's own reader
        // also tracks nesting depth through its NbtAccounter.
        return fromBinary(BinaryTagIO.reader(accounter.getQuota()).read(file, BinaryTagIO.Compression.GZIP));
    }

    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        return fromBinary(BinaryTagIO.reader(accounter.getQuota()).read(in, BinaryTagIO.Compression.GZIP));
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        BinaryTagIO.writer().write(toBinary(tag), file, BinaryTagIO.Compression.GZIP);
    }

    public static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
        return fromBinary(BinaryTagIO.reader(accounter.getQuota()).read(in));
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        BinaryTagIO.writer().write(toBinary(tag), out);
    }

    static CompoundTag fromBinary(CompoundBinaryTag in) {
        CompoundTag out = new CompoundTag();
        for (String key : in.keySet()) out.tags.put(key, fromBinary(in.get(key)));
        return out;
    }

    private static Tag fromBinary(BinaryTag t) {
        if (t instanceof CompoundBinaryTag c) return fromBinary(c);
        if (t instanceof ListBinaryTag l) {
            ListTag out = new ListTag();
            for (int i = 0; i < l.size(); i++) out.add(fromBinary(l.get(i)));
            return out;
        }
        Object v;
        if (t instanceof ByteBinaryTag b) v = b.value();
        else if (t instanceof ShortBinaryTag s) v = s.value();
        else if (t instanceof IntBinaryTag i) v = i.value();
        else if (t instanceof LongBinaryTag l) v = l.value();
        else if (t instanceof FloatBinaryTag f) v = f.value();
        else if (t instanceof DoubleBinaryTag d) v = d.value();
        else if (t instanceof StringBinaryTag s) v = s.value();
        else if (t instanceof ByteArrayBinaryTag a) v = a.value();
        else if (t instanceof IntArrayBinaryTag a) v = a.value();
        else if (t instanceof LongArrayBinaryTag a) v = a.value();
        else throw new IllegalArgumentException("Unknown tag " + t);
        // Every number, string and array read comes back as a plain ValueTag, where Minecraft
        // builds IntTag, StringTag and the other typed tags.
        return new ValueTag(v);
    }

    static CompoundBinaryTag toBinary(CompoundTag in) {
        CompoundBinaryTag.Builder b = CompoundBinaryTag.builder();
        for (Map.Entry<String, Tag> e : in.tags.entrySet()) b.put(e.getKey(), toBinary(e.getValue()));
        return b.build();
    }

    private static BinaryTag toBinary(Tag t) {
        if (t instanceof CompoundTag c) return toBinary(c);
        if (t instanceof ListTag l) {
            List<BinaryTag> items = new ArrayList<>();
            for (Tag x : l) items.add(toBinary(x));
            return ListBinaryTag.from(items);
        }
        Object v = ((ValueTag) t).value;
        if (v instanceof Byte b) return ByteBinaryTag.byteBinaryTag(b);
        if (v instanceof Short s) return ShortBinaryTag.shortBinaryTag(s);
        if (v instanceof Integer i) return IntBinaryTag.intBinaryTag(i);
        if (v instanceof Long l) return LongBinaryTag.longBinaryTag(l);
        if (v instanceof Float f) return FloatBinaryTag.floatBinaryTag(f);
        if (v instanceof Double d) return DoubleBinaryTag.doubleBinaryTag(d);
        if (v instanceof String s) return StringBinaryTag.stringBinaryTag(s);
        if (v instanceof byte[] a) return ByteArrayBinaryTag.byteArrayBinaryTag(a);
        if (v instanceof int[] a) return IntArrayBinaryTag.intArrayBinaryTag(a);
        return LongArrayBinaryTag.longArrayBinaryTag((long[]) v);
    }
}
