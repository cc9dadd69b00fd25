// Stands in for the game's BaseFireBlock: fire, which needs a block with a sturdy top face under it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class BaseFireBlock extends Block {
    public BaseFireBlock(String name) {super(name, 0, false, false);}

    public static BlockState getState(ServerLevel level, BlockPos pos) {return Blocks.FIRE.defaultBlockState();}

    @Override public boolean canSurvive(ServerLevel level, BlockPos pos) {
        var below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }
}
