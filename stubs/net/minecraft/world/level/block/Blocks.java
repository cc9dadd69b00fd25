// Stands in for the game's Blocks: those that the mod names, and those that the game's worlds and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    /**
     * Bamboo, cactus, cocoa and chest are full cubes here, unlike the game's smaller shapes; only
     * oak log and leaves carry any tag.
     */
    public static final Block AIR = new Block("air", 0, false, false),
            MAGMA_BLOCK = solid("magma_block", 0.5F), NETHERRACK = solid("netherrack", 0.4F), END_STONE = solid("end_stone", 3),
            DEEPSLATE = solid("deepslate", 3), STONE = solid("stone", 1.5F), BLACKSTONE = solid("blackstone", 1.5F),
            BASALT = solid("basalt", 1.25F), SHROOMLIGHT = solid("shroomlight", 1), MANGROVE_ROOTS = solid("mangrove_roots", 0.7F),
            MUDDY_MANGROVE_ROOTS = solid("muddy_mangrove_roots", 0.7F), MUSHROOM_STEM = solid("mushroom_stem", 0.2F),
            RED_MUSHROOM_BLOCK = solid("red_mushroom_block", 0.2F), BROWN_MUSHROOM_BLOCK = solid("brown_mushroom_block", 0.2F),
            BAMBOO = solid("bamboo", 1), CACTUS = solid("cactus", 0.4F), COCOA = solid("cocoa", 0.2F),
            BEE_NEST = new Block("bee_nest", 0.3F, true, true), BEDROCK = solid("bedrock", -1), DIRT = solid("dirt", 0.5F),
            GRASS_BLOCK = solid("grass_block", 0.6F), SHORT_GRASS = new Block("short_grass", 0, false, false),
            OAK_LOG = new Block("oak_log", 2, true, false, BlockTags.LOGS), OAK_LEAVES = new LeavesBlock("oak_leaves"),
            CHEST = new Block("chest", 2.5F, true, true), FIRE = new BaseFireBlock("fire");

    private static Block solid(String name, float destroySpeed) {return new Block(name, destroySpeed, true, false);}
}
