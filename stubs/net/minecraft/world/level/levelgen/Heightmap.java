// Stands in for the game's Heightmap, with the one kind that the mod reads.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {WORLD_SURFACE}
}
