// Stands in for the game's EntityDataSerializer: the kind of a synced value; nothing here crosses a network.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {}
