// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Something that holds blocks. */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
}
