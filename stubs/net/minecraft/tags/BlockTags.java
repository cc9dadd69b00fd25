// Stands in for the game's BlockTags, with the groups that the mod tests blocks against.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LOGS = tag("logs"), LEAVES = tag("leaves"), SAPLINGS = tag("saplings"), WART_BLOCKS = tag("wart_blocks");

    private static TagKey<Block> tag(String name) {return new TagKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", name));}
}
