// Stands in for the game's BlockPos: a block's whole-number position.
package net.minecraft.core;

import java.util.Objects;

public class BlockPos {
    int x, y, z;

    public BlockPos(int x, int y, int z) {this.x = x; this.y = y; this.z = z;}

    public int getX() {return x;}
    public int getY() {return y;}
    public int getZ() {return z;}
    public BlockPos below() {return new BlockPos(x, y - 1, z);}

    @Override public boolean equals(Object other) {return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;}
    @Override public int hashCode() {return Objects.hash(x, y, z);}
    @Override public String toString() {return x + ", " + y + ", " + z;}

    // Reused while scanning; copy it before keeping it.
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {super(0, 0, 0);}

        public MutableBlockPos set(int x, int y, int z) {this.x = x; this.y = y; this.z = z; return this;}
    }
}
