/*
 * Draws a Rock on the client as real block models laid out from its Shape. At most 12 voxels per
 * axis are drawn, each scaled up and sampling the Shape cell under its center, so large rocks stay
 * cheap to draw. Voxels enclosed on all six sides are skipped. The renderer registers itself on
 * the client mod bus.
 */
package br.mirino;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "mirino", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class RockRenderer extends EntityRenderer<Rock> {
    private final BlockRenderDispatcher blocks;
    RockRenderer(EntityRendererProvider.Context context) {super(context); blocks = context.getBlockRenderDispatcher();}

    @SubscribeEvent public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(Mirino.ROCK.get(), RockRenderer::new);
    }

    @Override public ResourceLocation getTextureLocation(Rock entity) {return InventoryMenu.BLOCK_ATLAS;}

    @Override public void render(Rock entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // For size 30, render is 12 and scale 2.5, so each drawn block stands for 2.5 Shape cells
        // per axis.
        var s = entity.shape(); var n = s.size; var render = Math.min(n, 12);
        var scale = (float) n / render;
        // The pose starts at the entity position; shifting by origin minus position lines the
        // model up with the cube that land places in the world.
        pose.pushPose(); pose.translate(entity.originX() - entity.getX(), 0, entity.originZ() - entity.getZ()); pose.scale(scale, scale, scale);
        for (var x = 0; x < render; x++) for (var y = 0; y < render; y++) for (var z = 0; z < render; z++) {
            if (!solid(s, x, y, z, render, scale)) continue;
            // Neighbours outside the grid count as empty, so voxels on the boundary are always
            // drawn.
            var buried = solid(s, x - 1, y, z, render, scale) && solid(s, x + 1, y, z, render, scale) &&
                         solid(s, x, y - 1, z, render, scale) && solid(s, x, y + 1, z, render, scale) &&
                         solid(s, x, y, z - 1, render, scale) && solid(s, x, y, z + 1, render, scale);
            if (buried) continue;
            pose.pushPose(); pose.translate(x, y, z);
            // Samples material at the voxel center in Shape coordinates, so voxel x 3 at scale 2.5
            // maps to cell 8; exposed is false, so magma can show on the surface.
            var gx = (int) ((x + 0.5) * scale); var gy = (int) ((y + 0.5) * scale); var gz = (int) ((z + 0.5) * scale);
            var state = Rock.material(gx, gy, gz, s.seed, false).defaultBlockState();
            blocks.renderSingleBlock(state, pose, buffers, light, OverlayTexture.NO_OVERLAY); pose.popPose();
        }
        pose.popPose(); super.render(entity, entityYaw, partialTick, pose, buffers, light);
    }

    /**
     * Maps a render voxel to the Shape cell under its center; any non-zero cell, including cavity
     * value 2, counts as solid here.
     */
    private boolean solid(Shape shape, int x, int y, int z, int render, float scale) {
        return x >= 0 && y >= 0 && z >= 0 && x < render && y < render && z < render &&
               shape.cell((int) ((x + 0.5) * scale), (int) ((y + 0.5) * scale), (int) ((z + 0.5) * scale)) != 0;
    }
}
