// Stands in for the game's Level: a dimension, seen from the server or from a client.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final boolean isClientSide;
    public final RandomSource random = new RandomSource();
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {this.dimension = dimension; isClientSide = clientSide;}

    public ResourceKey<Level> dimension() {return dimension;}

    private static ResourceKey<Level> key(String name) {return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", name));}
}
