// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** Block tags; in the stand-in a block belongs to a tag by its id. */
public final class BlockTags {
    public static final TagKey<Block> LOGS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("logs"));
    public static final TagKey<Block> SAPLINGS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("saplings"));
    public static final TagKey<Block> CROPS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("crops"));

    private BlockTags() {}

    /** Stand-in only: whether the block is in the tag. */
    public static boolean contains(TagKey<Block> tag, Block block) {
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        return switch (tag.location().getPath()) {
            // Misses wood blocks and nether stems, which Minecraft's logs tag holds.
            case "logs" -> path.endsWith("_log");
            case "saplings" -> path.endsWith("_sapling");
            case "crops" -> block instanceof net.minecraft.world.level.block.CropBlock;
            default -> false;
        };
    }
}
