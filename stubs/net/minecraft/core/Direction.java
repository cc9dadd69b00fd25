// Stands in for the game's Direction, with the one face and the one axis that the mod names.
package net.minecraft.core;

public enum Direction {
    UP;

    public enum Axis {Y}
}
