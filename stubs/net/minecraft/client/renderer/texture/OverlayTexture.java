// Stands in for the game's OverlayTexture: the overlay value for a block drawn without a damage tint.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
