// Stands in for the game's BlockRenderDispatcher: keeps each block model drawn and where the pose put it.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public record Drawn(BlockState state, double x, double y, double z) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        var at = pose.origin();
        drawn.add(new Drawn(state, at[0], at[1], at[2]));
    }
}
