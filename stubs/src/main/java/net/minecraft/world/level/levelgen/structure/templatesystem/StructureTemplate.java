// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.server.level.ServerLevel;

/** A vanilla .nbt structure: size, palette and blocks; placed block by block with its rotation. */
public class StructureTemplate {
    private record Placed(BlockPos pos, BlockState state) {}

    private final List<Placed> blocks = new ArrayList<>();
    private int sizeX;
    private int sizeZ;

    public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
        blocks.clear();
        ListTag size = tag.getListOrEmpty("size");
        sizeX = size.getInt(0).orElse(0);
        sizeZ = size.getInt(2).orElse(0);
        // Only the single "palette" list is read; "palettes" and "entities" are ignored here,
        // unlike the game, which reads both.
        ListTag palette = tag.getListOrEmpty("palette");
        List<BlockState> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) states.add(NbtUtils.readBlockState(blockLookup, palette.getCompoundOrEmpty(i)));
        ListTag list = tag.getListOrEmpty("blocks");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.getCompoundOrEmpty(i);
            int s = b.getIntOr("state", -1);
            ListTag pos = b.getListOrEmpty("pos");
            if (s < 0 || s >= states.size() || pos.size() < 3) continue;
            blocks.add(new Placed(new BlockPos(pos.getInt(0).orElse(0), pos.getInt(1).orElse(0), pos.getInt(2).orElse(0)),
                    states.get(s)));
        }
    }

    /** The corner to place at so that the turned structure fills the box that starts at pos. */
    public BlockPos getZeroPositionWithTransform(BlockPos pos, Mirror mirror, Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90 -> pos.offset(sizeZ - 1, 0, 0);
            case CLOCKWISE_180 -> pos.offset(sizeX - 1, 0, sizeZ - 1);
            case COUNTERCLOCKWISE_90 -> pos.offset(0, 0, sizeX - 1);
            default -> pos;
        };
    }

    /** Places every block at origin + its position turned about the origin. */
    public boolean placeInWorld(ServerLevel level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        // Each position is turned about origin; pivot, random and the flags' other settings play
        // no part here, unlike the game, which turns about pivot and applies the settings' mirror
        // and processors.
        for (Placed p : blocks) {
            BlockPos rel = p.pos();
            BlockPos turned = switch (settings.getRotation()) {
                case CLOCKWISE_90 -> new BlockPos(-rel.getZ(), rel.getY(), rel.getX());
                case CLOCKWISE_180 -> new BlockPos(-rel.getX(), rel.getY(), -rel.getZ());
                case COUNTERCLOCKWISE_90 -> new BlockPos(rel.getZ(), rel.getY(), -rel.getX());
                default -> rel;
            };
            level.setBlock(origin.offset(turned), p.state().rotate(settings.getRotation()), flags);
        }
        return !blocks.isEmpty();
    }
}
