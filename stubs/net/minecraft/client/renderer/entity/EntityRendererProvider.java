// Stands in for the game's EntityRendererProvider: makes a renderer from the game's rendering context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final BlockRenderDispatcher blocks;

        public Context(BlockRenderDispatcher blocks) {this.blocks = blocks;}

        public BlockRenderDispatcher getBlockRenderDispatcher() {return blocks;}
    }
}
