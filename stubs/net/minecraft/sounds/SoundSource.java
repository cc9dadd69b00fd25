// Stands in for the game's SoundSource, with the one channel that the mod uses.
package net.minecraft.sounds;

public enum SoundSource {BLOCKS}
