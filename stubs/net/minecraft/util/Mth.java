// Stands in for the game's Mth: the few number helpers that the mod calls.
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) {return (int) Math.floor(value);}

    public static int clamp(int value, int min, int max) {return Math.min(Math.max(value, min), max);}

    // A well-spread mix of three coordinates: odd multipliers, then two xor-shift-multiply rounds.
    public static long getSeed(int x, int y, int z) {
        long mix = x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
        mix = (mix ^ mix >>> 30) * 0xBF58476D1CE4E5B9L;
        mix = (mix ^ mix >>> 27) * 0x94D049BB133111EBL;
        return mix ^ mix >>> 31;
    }
}
