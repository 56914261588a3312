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

/** A crop that ages 0..7; bone meal adds 2 to 5 stages. */
public class CropBlock extends Block implements BonemealableBlock {
    public CropBlock() {
        super(0f, false, List.of(BlockStateProperties.AGE_7));
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return state.getValue(BlockStateProperties.AGE_7) < 7;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(7, state.getValue(BlockStateProperties.AGE_7) + 2 + random.nextInt(4));
        level.setBlock(pos, state.setValue(BlockStateProperties.AGE_7, age), 2);
    }
}
