// Stands in for the game's LeavesBlock.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class LeavesBlock extends Block {
    public LeavesBlock(String name) {super(name, 0.2F, true, false, BlockTags.LEAVES);}
}
