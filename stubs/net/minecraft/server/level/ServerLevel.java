// Stands in for the game's ServerLevel: blocks over flat ground layers, the entities in the world, and their ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    // How many particles and sounds of each kind were sent to players, for the game to print.
    public final Map<String, Integer> effects = new TreeMap<>();
    private final BlockState[] layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    // The highest y that may hold a block, where the heightmap's scan starts.
    private int highest;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
        layers = new BlockState[getMaxBuildHeight() - getMinBuildHeight()];
        Arrays.fill(layers, Blocks.AIR.defaultBlockState());
        highest = getMinBuildHeight() - 1;
    }

    public int getMinBuildHeight() {return dimension() == OVERWORLD ? -64 : 0;}
    public int getMaxBuildHeight() {return dimension() == OVERWORLD ? 320 : 256;}
    public boolean isOutsideBuildHeight(BlockPos pos) {return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();}

    // Lays the ground: the block fills every column from y from to y to.
    public ServerLevel lay(Block block, int from, int to) {
        Arrays.fill(layers, from - getMinBuildHeight(), to + 1 - getMinBuildHeight(), block.defaultBlockState());
        highest = Math.max(highest, to);
        return this;
    }

    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        var state = blocks.get(pos);
        return state != null ? state : layers[pos.getY() - getMinBuildHeight()];
    }

    /**
     * Returns true even when the same state was already there, unlike the game's level, which
     * returns false when nothing changes; the flags are ignored, so no neighbour updates or client
     * syncs follow.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        blocks.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), state);
        if (!state.isAir()) highest = Math.max(highest, pos.getY());
        return true;
    }

    // One above the highest non-air block of the column.
    public int getHeight(Heightmap.Types type, int x, int z) {
        var pos = new BlockPos.MutableBlockPos();
        for (var y = highest; y >= getMinBuildHeight(); y--) if (!getBlockState(pos.set(x, y, z)).isAir()) return y + 1;
        return getMinBuildHeight();
    }

    /**
     * Makes a new, empty block entity on each call, while the game's level returns the one stored
     * at that position, so changes to it last.
     */
    public BlockEntity getBlockEntity(BlockPos pos) {return getBlockState(pos).hasBlockEntity() ? new BlockEntity() : null;}

    public WorldBorder getWorldBorder() {return border;}

    public boolean addFreshEntity(Entity entity) {entities.add(entity); return true;}

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream().filter(entity -> entity != except && !entity.isRemoved()
                && entity.getBoundingBox().intersects(box) && predicate.test(entity)).toList();
    }

    public Player getPlayerByUUID(UUID id) {
        for (var entity : entities) if (entity instanceof Player player && !player.isRemoved() && player.getUUID().equals(id)) return player;
        return null;
    }

    /**
     * Counts the particles and returns count, while the game shows them and returns how many
     * players it sent them to.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        effects.merge(type.name(), count, Integer::sum);
        return count;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        effects.merge(sound.location().getPath(), 1, Integer::sum);
    }

    // One server tick: each entity still here counts a tick and ticks, removed ones leave, cooldowns count down.
    public void tick() {
        for (var entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
            if (entity instanceof Player player) player.getCooldowns().tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
