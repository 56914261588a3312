// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/** A sapling: bone meal advances its stage, then grows a small tree of logs and leaves. */
public class SaplingBlock extends Block implements BonemealableBlock {
    private final Block log;

    public SaplingBlock(List<Property<?>> properties, Block log) {
        super(0f, false, properties);
        this.log = log;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Bone meal always succeeds in this stub, unlike the game's sapling, which succeeds only
        // with a 45% chance.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        if (state.getValue(BlockStateProperties.STAGE) == 0) {
            level.setBlock(pos, state.setValue(BlockStateProperties.STAGE, 1), 4);
            return;
        }
        // From stage 1 this stub builds a fixed trunk of five logs under oak leaves, unlike the
        // game, which hands growth to the sapling's tree grower.
        for (int y = 0; y < 5; y++) level.setBlock(pos.above(y), log.defaultBlockState(), 3);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (dx != 0 || dz != 0) level.setBlock(pos.offset(dx, 4, dz), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        level.setBlock(pos.above(5), Blocks.OAK_LEAVES.defaultBlockState(), 3);
    }
}
