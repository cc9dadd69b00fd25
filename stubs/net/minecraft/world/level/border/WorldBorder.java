// Stands in for the game's WorldBorder: a square around a centre that blocks must lie within.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX, centerZ, size = 59_999_968;

    public void setCenter(double x, double z) {centerX = x; centerZ = z;}
    public void setSize(double size) {this.size = size;}

    public boolean isWithinBounds(BlockPos pos) {
        var half = size / 2;
        return pos.getX() >= centerX - half && pos.getX() + 1 <= centerX + half && pos.getZ() >= centerZ - half && pos.getZ() + 1 <= centerZ + half;
    }
}
