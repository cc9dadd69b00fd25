// Stands in for the game's BlockState: a block as placed, with its collision, hardness and tags.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {this.block = block;}

    public Block getBlock() {return block;}
    public boolean is(Block other) {return block == other;}
    public boolean is(TagKey<Block> tag) {return block.tags.contains(tag);}
    public boolean isAir() {return block == Blocks.AIR;}
    public VoxelShape getCollisionShape(ServerLevel level, BlockPos pos) {return block.solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;}
    public float getDestroySpeed(ServerLevel level, BlockPos pos) {return block.destroySpeed;}
    public boolean hasBlockEntity() {return block.blockEntity;}
    /**
     * Any solid block counts as sturdy on every face here; the game checks that face of the
     * block's shape.
     */
    public boolean isFaceSturdy(ServerLevel level, BlockPos pos, Direction direction) {return block.solid;}
    public boolean canSurvive(ServerLevel level, BlockPos pos) {return block.canSurvive(level, pos);}
    @Override public String toString() {return block.toString();}
}
