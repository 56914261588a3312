// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A grass block: bone meal grows short grass on the free grass blocks around it. */
public class GrassBlock extends Block implements BonemealableBlock {
    public GrassBlock() {
        super(0.6f, false, List.of());
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Minecraft scatters grass and flowers by random walks; this tries a 5x5 square.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos p = pos.offset(dx, 0, dz);
                if (level.getBlockState(p).is(this) && level.getBlockState(p.above()).isAir()
                        && random.nextInt(3) == 0) {
                    level.setBlock(p.above(), Blocks.SHORT_GRASS.defaultBlockState(), 3);
                }
            }
        }
    }
}
