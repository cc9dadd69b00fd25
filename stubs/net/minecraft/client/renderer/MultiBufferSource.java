// Stands in for the game's MultiBufferSource: the vertex buffers a renderer draws into; nothing here draws pixels.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
