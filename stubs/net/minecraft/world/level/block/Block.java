// Stands in for the game's Block: a kind of block with the few properties that the mod reads.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2, UPDATE_ALL = 3;
    // A negative destroy speed is unbreakable; solid blocks are full cubes, the others have no collision.
    public final float destroySpeed;
    public final boolean solid, blockEntity;
    public final List<TagKey<Block>> tags;
    private final String name;
    private final BlockState state = new BlockState(this);

    @SafeVarargs
    public Block(String name, float destroySpeed, boolean solid, boolean blockEntity, TagKey<Block>... tags) {
        this.name = name; this.destroySpeed = destroySpeed; this.solid = solid; this.blockEntity = blockEntity; this.tags = List.of(tags);
    }

    public BlockState defaultBlockState() {return state;}

    public boolean canSurvive(ServerLevel level, BlockPos pos) {return true;}

    @Override public String toString() {return name;}
}
