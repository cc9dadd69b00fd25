// Stands in for the game's TagKey: the id of a named group of blocks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {}
