// Stands in for the game's EntityDataAccessor: the key of one synced value of an entity.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {}
