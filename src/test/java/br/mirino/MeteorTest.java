/*
 * Drives the meteor end to end through the Example game: the held summoner gets a size and mob
 * list in its custom data, use launches a Rock, and ticking until no Rock is left lets it fall,
 * dig a crater and set mobs down. Other tests call Shape directly for its seeded cells,
 * all-or-nothing placement, crater depth and terrain contact, rebuild Rock from saved tags, and
 * read what RockRenderer draws. JUnit makes a new instance per test, so each test gets a fresh
 * Example with its own world, messages and cooldowns.
 */
package br.mirino;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import example.Example;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class MeteorTest {
    /**
     * rockAt and the render test count exactly these three blocks as meteor rock.
     */
    static final Set<Block> ROCK = Set.of(Blocks.BLACKSTONE, Blocks.BASALT, Blocks.MAGMA_BLOCK);
    final Example game = new Example();
    final Player player = game.player;

    // What the set-up screen saves, written straight onto the held stack.
    static void setUp(ItemStack stack, int size, String mobs) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {tag.putInt("MeteorSize", size); tag.putString("MeteorList", mobs);});
    }

    /**
     * Returns the first Rock in the world after use, or null when the launch was refused and none
     * was made.
     */
    Rock launch(int size, String mobs) {
        setUp(player.getItemInHand(InteractionHand.MAIN_HAND), size, mobs);
        game.summoner.use(game.level, player, InteractionHand.MAIN_HAND);
        var rocks = game.rocks();
        return rocks.isEmpty() ? null : (Rock) rocks.get(0);
    }

    /**
     * Throws if the player has had no message yet.
     */
    String lastMessage() {return player.messages.get(player.messages.size() - 1);}
    boolean rockAt(int x, int y, int z) {return ROCK.contains(game.level.getBlockState(new BlockPos(x, y, z)).getBlock());}

    /**
     * The Rock is not added to the level here; callers add it when it should tick.
     */
    static Rock loaded(Level level, CompoundTag tag) {
        var rock = Mirino.ROCK.get().create(level);
        rock.load(tag);
        return rock;
    }

    @Test void aLaunchedMeteorLandsWithItsMobsInsideItsPockets() {
        var rock = launch(16, "minecraft:zombie=3;minecraft:spider=2");
        assertEquals("Mirino a caminho!", lastMessage());
        assertTrue(player.getCooldowns().isOnCooldown(game.summoner));
        // The corner is read before the fall, while the Rock still exists, since fall ends only
        // once no Rock is left.
        int x0 = rock.originX(), z0 = rock.originZ();
        // Fewer than 1000 ticks means the Rock went away rather than the loop reaching its limit.
        assertTrue(game.fall(1000) < 1000);
        // Three zombies plus two spiders.
        assertEquals(5, game.mobs().size());
        for (var mob : game.mobs()) {
            assertTrue(((Mob) mob).isPersistenceRequired());
            var at = mob.blockPosition();
            // Every mob stands inside the 16 by 16 footprint counted from the origin corner.
            assertTrue(at.getX() >= x0 && at.getX() < x0 + 16 && at.getZ() >= z0 && at.getZ() < z0 + 16, at.toString());
            // It stands in air on a rock block and, by the next check, has rock somewhere in the
            // 15 blocks above, so it is inside a pocket rather than on top.
            assertTrue(game.level.getBlockState(at).isAir() && rockAt(at.getX(), at.getY() - 1, at.getZ()), at.toString());
            assertTrue(IntStream.range(1, 16).anyMatch(dy -> rockAt(at.getX(), at.getY() + dy, at.getZ())), at.toString());
        }
        var fireOutside = false;
        var pos = new BlockPos.MutableBlockPos();
        // Scans a 48 by 48 square around the footprint, y 30 to 79, and needs at least one fire
        // outside the footprint.
        for (var x = x0 - 16; x < x0 + 32; x++) for (var z = z0 - 16; z < z0 + 32; z++) for (var y = 30; y < 80; y++)
            fireOutside |= game.level.getBlockState(pos.set(x, y, z)).is(Blocks.FIRE) && (x < x0 || x >= x0 + 16 || z < z0 || z >= z0 + 16);
        assertTrue(fireOutside);
    }

    @Test void launchAndLandingErrorsReachTheOwner() {
        // Thirty zombies cannot be placed apart at size 5, so no Rock is made and no cooldown is
        // set.
        assertNull(launch(5, "minecraft:zombie=30"));
        assertEquals("Os mobs não cabem separados. Aumente o mirino ou retire mobs.", lastMessage());
        assertFalse(player.getCooldowns().isOnCooldown(game.summoner));

        // A border 8 wide leaves part of the 12-wide footprint outside it, so the impact stops,
        // the owner is told, and no mob spawns.
        game.level.getWorldBorder().setSize(8);
        launch(12, "minecraft:zombie=1");
        game.fall(1000);
        assertEquals("Impacto interrompido por um bloco protegido ou pelo limite do mundo.", lastMessage());
        assertEquals(List.of(), game.mobs());

        // No blocks are laid in this level, so the meteor falls through; its owner hears only the
        // launch and then the void message.
        var empty = new ServerLevel(Level.OVERWORLD);
        var alone = new Player(empty);
        alone.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(game.summoner));
        empty.addFreshEntity(alone);
        game.summoner.use(empty, alone, InteractionHand.MAIN_HAND);
        // Ticks this level directly, since fall only ticks game.level.
        for (var tick = 0; tick < 1000; tick++) empty.tick();
        assertEquals(List.of("Mirino a caminho!", "O mirino caiu no vazio."), alone.messages);
    }

    @Test void shapesAreSeededAndPlacementIsAllOrNothing() {
        // The same size and seed give the same cells and floors.
        var shape = new Shape(20, 7);
        assertArrayEquals(shape.cells, new Shape(20, 7).cells);
        assertEquals(shape.floors, new Shape(20, 7).floors);
        var zombie = new Shape.Body(0.6, 1.95);
        assertEquals(1, shape.place(List.of(zombie), box -> true).size());
        // A body 30 wide fits nowhere in a size-20 shape, and then the zombie is left out too:
        // place gives all bodies or none.
        assertEquals(List.of(), shape.place(List.of(zombie, new Shape.Body(30, 1)), box -> true));
        assertEquals(List.of(), shape.place(List.of(zombie), box -> false));
    }

    @Test void craterDepthAndContactFollowTheirWorkedExamples() {
        // With both later arguments zero the depth is zero.
        assertEquals(5, Shape.cutDepth(10, 14, 14));
        assertEquals(0, Shape.cutDepth(10, 0, 0));
        var shape = new Shape(5, 1);
        // Every column's bottom is 5 except the first, at 2; the terrain reports a top at y + 1
        // for any y up to 10 and none above.
        Arrays.fill(shape.bottom, 5);
        shape.bottom[0] = 2;
        var terrain = new Shape.Terrain() {
            public int surface(int x, int z) {return 12;}
            public double top(int x, int y, int z) {return y <= 10 ? y + 1 : Double.NEGATIVE_INFINITY;}
        };
        assertEquals(9, shape.contact(10.4, 8.7, -64, terrain));
        // Raising both heights by 10 gives Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, shape.contact(20.4, 18.7, -64, terrain));
    }

    @Test void aTreeOnTheGroundDoesNotStopTheFall() {
        // An oak trunk from y 64 to 69 at block (0, 0), under the player's launch spot.
        for (var y = 64; y < 70; y++) game.level.setBlock(new BlockPos(0, y, 0), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        // A 5 by 5 by 3 layer of leaves at y 68 to 70, leaving the trunk's own column free below
        // the top layer.
        for (var x = -2; x <= 2; x++) for (var z = -2; z <= 2; z++) for (var y = 68; y < 71; y++)
            if (x != 0 || z != 0 || y == 70) game.level.setBlock(new BlockPos(x, y, z), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        var rock = launch(12, "minecraft:zombie=1");
        // NaN starts the loop, since it equals no y; the loop stops once a tick leaves y
        // unchanged.
        for (var before = Double.NaN; rock.getY() != before; ) {
            before = rock.getY();
            game.level.tick();
        }
        // The rock must reach the grass top at 64 or lower instead of resting on the tree.
        assertTrue(rock.getY() <= 64, "stopped at " + rock.getY());
    }

    @Test void aMeteorSavedWhileDiggingGoesOnAfterAReload() {
        var rock = launch(20, "minecraft:zombie=2");
        while (!rock.saveWithoutId(new CompoundTag()).contains("CraterFloors")) game.level.tick();
        game.level.tick();
        var saved = rock.saveWithoutId(new CompoundTag());
        var column = saved.getInt("Column");
        assertTrue(column > 0 && column < saved.getIntArray("CraterFloors").length, "column " + column);
        // The old Rock is discarded so that only the reloaded one ticks.
        rock.discard();
        var reloaded = loaded(game.level, saved);
        game.level.addFreshEntity(reloaded);
        assertEquals(player.getUUID(), reloaded.saveWithoutId(new CompoundTag()).getUUID("Owner"));
        game.level.tick();
        // One tick after reload either ends the Rock or moves Column past the saved value, so
        // digging goes on from where it stopped.
        assertTrue(reloaded.isRemoved() || reloaded.saveWithoutId(new CompoundTag()).getInt("Column") > column);
        game.fall(100);
        assertEquals(2, game.mobs().size());
        // No error reached the owner after the launch message.
        assertEquals("Mirino a caminho!", lastMessage());
    }

    @Test void olderAndMismatchedSavesAreConverted() {
        var old = new CompoundTag();
        old.putString("Mob", "minecraft:skeleton");
        old.putInt("Radius", 4);
        old.putInt("Count", 3);
        var resaved = loaded(game.level, old).saveWithoutId(new CompoundTag());
        // Radius 4 is saved back as Size 9, and Mob with Count 3 as a one-entry Mobs list.
        assertEquals(9, resaved.getInt("Size"));
        assertEquals("minecraft:skeleton=3", resaved.getString("Mobs"));

        var mismatched = new CompoundTag();
        mismatched.putInt("Size", 12);
        mismatched.putString("Mobs", "minecraft:zombie=1");
        // Five floors do not match a size-12 shape; the rock must still move down from y 200 on
        // the next tick.
        mismatched.putIntArray("CraterFloors", new int[5]);
        mismatched.putDouble("PosY", 200);
        var falling = loaded(game.level, mismatched);
        game.level.addFreshEntity(falling);
        game.level.tick();
        assertTrue(falling.getY() < 200);
    }

    @Test void aSizeThirtyMeteorRendersItsShellAtTwelveVoxelsPerAxis() {
        var tag = new CompoundTag();
        tag.putInt("Size", 30);
        tag.putString("Mobs", "minecraft:zombie=1");
        tag.putInt("Seed", 7);
        tag.putDouble("PosX", 0.5);
        tag.putDouble("PosZ", 0.5);
        var rock = loaded(game.client, tag);
        var drawn = game.render(rock);
        // Size 30 is drawn as 12 voxels per axis, each 2.5 blocks wide, so at most 12 cubed blocks
        // appear.
        assertTrue(!drawn.isEmpty() && drawn.size() <= 12 * 12 * 12);
        double cornerX = rock.originX() - rock.getX(), cornerZ = rock.originZ() - rock.getZ();
        for (var block : drawn) {
            assertTrue(ROCK.contains(block.state().getBlock()));
            // Rounds each drawn offset to voxel indices; the next asserts need it to sit exactly
            // on a multiple of 2.5 from the corner, and in y from the entity.
            int x = (int) Math.round((block.x() - cornerX) / 2.5), y = (int) Math.round(block.y() / 2.5), z = (int) Math.round((block.z() - cornerZ) / 2.5);
            assertEquals(cornerX + x * 2.5, block.x(), 1e-6);
            assertEquals(y * 2.5, block.y(), 1e-6);
            assertEquals(cornerZ + z * 2.5, block.z(), 1e-6);
            // A drawn voxel must be solid with fewer than six solid neighbours, so only the shell
            // is drawn.
            var solidAround = IntStream.of(-1, 1).filter(d -> solid(rock.shape(), x + d, y, z)).count()
                    + IntStream.of(-1, 1).filter(d -> solid(rock.shape(), x, y + d, z)).count()
                    + IntStream.of(-1, 1).filter(d -> solid(rock.shape(), x, y, z + d)).count();
            assertTrue(solid(rock.shape(), x, y, z) && solidAround < 6);
        }
    }

    /**
     * Indices outside 0 to 11 are empty; otherwise the shape cell at the voxel's centre is
     * sampled, voxel 3 giving (3 + 0.5) × 2.5 = 8.75, cell 8.
     */
    static boolean solid(Shape shape, int x, int y, int z) {
        return Math.min(x, Math.min(y, z)) >= 0 && Math.max(x, Math.max(y, z)) < 12
                && shape.cell((int) ((x + 0.5) * 2.5), (int) ((y + 0.5) * 2.5), (int) ((z + 0.5) * 2.5)) != 0;
    }
}
