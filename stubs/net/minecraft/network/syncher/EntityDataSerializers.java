// Stands in for the game's EntityDataSerializers, with the one kind that the mod syncs.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();
}
