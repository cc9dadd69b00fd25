// Stands in for the game's BlockEntity: the extra state of a block such as a chest; the mod only tests that one is there.
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
