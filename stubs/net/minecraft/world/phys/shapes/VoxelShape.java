// Stands in for the game's VoxelShape: a block's collision, either a full cube or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public final class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(1), EMPTY = new VoxelShape(0);
    private final double top;

    private VoxelShape(double top) {this.top = top;}

    public boolean isEmpty() {return top == 0;}
    public double max(Direction.Axis axis) {return top;}
}
