// Stands in for the game's ResourceKey: one constant per key, so keys compare with ==.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
