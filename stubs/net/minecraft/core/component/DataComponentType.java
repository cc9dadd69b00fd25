// Stands in for the game's DataComponentType: the key of one kind of data on an item stack.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
