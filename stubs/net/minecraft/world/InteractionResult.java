// Stands in for the game's InteractionResult: success on the client, consume on the server, or pass.
package net.minecraft.world;

public enum InteractionResult {SUCCESS, CONSUME, PASS}
