/*
 * Drives a summoned meteor from launch to impact. launch first checks that the loadout's mobs fit
 * inside the rock's generated Shape, then spawns the entity 500 blocks above the player. Each
 * server tick the rock falls faster until its Shape touches terrain. beginImpact then records a
 * crater floor for every column of a square 3×size blocks wide, plus the Y where the rock will
 * rest. Later ticks dig that crater in capped batches; when every column is done, land writes the
 * rock's blocks, spawns the mobs in its cavities, sets fires and removes the entity. SIZE and SEED
 * are synced so the client renderer can rebuild the same Shape.
 */
package br.mirino;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class Rock extends Entity {
    /**
     * Edge length of the rock's cube in blocks; shape() rebuilds the Shape whenever it changes.
     */
    static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.defineId(Rock.class, EntityDataSerializers.INT);
    /**
     * Seed of the Shape, also reused for block-material noise and fire placement, so server and
     * client derive identical geometry from it.
     */
    static final EntityDataAccessor<Integer> SEED = SynchedEntityData.defineId(Rock.class, EntityDataSerializers.INT);
    /**
     * Default used until launch or a saved tag replaces it; it matches SIZE's default of 12.
     */
    private Loadout config = Loadout.parse(12, "minecraft:zombie=1");
    /**
     * A non-null craterFloors marks the impact phase; column is the next crater column to dig,
     * impactTop caps how high digging starts, and landingY is the base Y for the rock.
     */
    private UUID owner; private Shape geometry; private int[] craterFloors; private int column, impactTop, landingY;

    Rock(EntityType<? extends Rock> type, Level level) {super(type, level); noPhysics = true;}
    protected void defineSynchedData(SynchedEntityData.Builder builder) {builder.define(SIZE, 12); builder.define(SEED, 0);}

    /**
     * Rebuilds lazily, so a client that receives new SIZE or SEED values gets a matching Shape on
     * the next call, while repeated calls reuse the cached one.
     */
    Shape shape() {
        var size = entityData.get(SIZE); var seed = entityData.get(SEED);
        if (geometry == null || geometry.size != size || geometry.seed != seed) geometry = new Shape(size, seed);
        return geometry;
    }

    private List<Mob> makeMobs(ServerLevel level) {
        var mobs = new ArrayList<Mob>();
        for (var part : config.entries()) {
            var type = Mirino.resolve(part.id());
            for (var i = 0; i < part.count(); i++) {
                // Any unresolved or non-summonable id, or an entity that is not a Mob, fails the
                // whole loadout; the exception message reaches the player through the callers'
                // catch blocks.
                if (type == null || !type.canSummon() || !(type.create(level) instanceof Mob mob))
                    throw new IllegalArgumentException("Mob indisponível: " + part.id());
                mobs.add(mob);
            }
        }
        // Ordena do maior volume para o menor.
        mobs.sort(Comparator.comparingDouble((Mob mob) -> mob.getBbWidth() * mob.getBbWidth() * mob.getBbHeight()).reversed());
        return mobs;
    }

    /**
     * Reduces each mob to its bounding width and height, which is all Shape.place receives to fit
     * it.
     */
    private static List<Shape.Body> bodies(List<Mob> mobs) {
        return mobs.stream().map(m -> new Shape.Body(m.getBbWidth(), m.getBbHeight())).toList();
    }

    /**
     * Validates before spawning: mobs are created only to measure them, and up to ten random seeds
     * are tried until Shape.place fits every body, with no world check yet since the predicate
     * accepts every box. Any failure is shown to the player instead of spawning.
     */
    static void launch(ServerLevel level, Player player, Loadout loadout) {
        var rock = new Rock(Mirino.ROCK.get(), level);
        rock.owner = player.getUUID(); rock.config = loadout;
        rock.entityData.set(SIZE, loadout.size());
        try {
            var bodies = bodies(rock.makeMobs(level));
            var placed = false;
            for (var tries = 0; tries < 10 && !placed; tries++) {
                rock.entityData.set(SEED, level.random.nextInt());
                placed = !rock.shape().place(bodies, box -> true).isEmpty();
            }
            if (!placed)
                throw new IllegalArgumentException("Os mobs não cabem separados. Aumente o mirino ou retire mobs.");
            // Centers the rock on the player's block column, 500 blocks up.
            rock.setPos(player.getBlockX() + 0.5, player.getY() + 500, player.getBlockZ() + 0.5);
            // The cooldown and confirmation are given only if the world actually accepted the
            // entity.
            if (level.addFreshEntity(rock)) {
                player.getCooldowns().addCooldown(Mirino.ITEM.get(), 45);
                player.displayClientMessage(Component.literal("Mirino a caminho!"), true);
            }
        } catch (IllegalArgumentException error) {
            player.displayClientMessage(Component.literal(error.getMessage()), true);
        }
    }

    /**
     * Shifts by half the size so the cube is centered on the entity's block; for size 12 at block
     * X 100, the cube spans X 94 to 105.
     */
    int originX() {return getBlockX() - entityData.get(SIZE) / 2;}
    int originZ() {return getBlockZ() - entityData.get(SIZE) / 2;}

    /**
     * Covers the whole cube so the client does not cull the rock while only part of it is on
     * screen.
     */
    @Override public AABB getBoundingBoxForCulling() {
        var size = entityData.get(SIZE);
        return new AABB(originX(), getY(), originZ(), originX() + size, getY() + size, originZ() + size);
    }
    /**
     * Renders within 1024 blocks, since the rock starts far above the player.
     */
    @Override public boolean shouldRenderAtSqrDistance(double distance) {return distance < 1024D * 1024D;}

    @Override public void tick() {
        super.tick();
        // All falling, digging and landing happens on the server; clients only render the synced
        // position and shape.
        if (!(level() instanceof ServerLevel level)) return;
        // Once impact has begun the entity stops moving and only digs; an error while digging or
        // landing cancels the meteor with a message.
        if (craterFloors != null) {
            try {excavate(level);} catch (IllegalArgumentException error) {message(level, error.getMessage()); discard();}
            return;
        }
        // Speed ramps from 0.45 blocks per tick by 0.075 each tick and caps at 3.2, reached at
        // tickCount 37 (0.45 + 37 × 0.075 = 3.225).
        var nextY = getY() - Math.min(3.2D, 0.45D + tickCount * 0.075D);
        // Compares the cube's top, so the rock is discarded only when it lies entirely below the
        // world.
        if (nextY + config.size() < level.getMinBuildHeight()) {message(level, "O mirino caiu no vazio."); discard(); return;}
        // Shape.contact receives both the current and the next Y; Integer.MIN_VALUE means nothing
        // was touched during this step.
        var contact = firstContact(level, nextY);
        if (contact != Integer.MIN_VALUE) {
            try {beginImpact(level, contact);} catch (IllegalArgumentException error) {message(level, error.getMessage()); discard();}
            return;
        }
        // Particles follow the new position and spread over 16% of the size horizontally.
        setPos(getX(), nextY, getZ());
        var spread = config.size() * 0.16D;
        level.sendParticles(ParticleTypes.FLAME, getX(), nextY + config.size() * 0.85, getZ(), 12, spread, 1, spread, 0.03);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), nextY + config.size(), getZ(), 8, spread, 1, spread, 0.02);
    }

    /**
     * Skips the terrain query while the next position is still above the build limit. Terrain
     * coordinates passed to Shape are relative to the cube's origin.
     */
    private int firstContact(ServerLevel level, double nextY) {
        if (nextY > level.getMaxBuildHeight() + 1) return Integer.MIN_VALUE;
        var pos = new BlockPos.MutableBlockPos();
        return shape().contact(getY(), nextY, level.getMinBuildHeight(), new Shape.Terrain() {
            public int surface(int x, int z) {return level.getHeight(Heightmap.Types.WORLD_SURFACE, originX() + x, originZ() + z);}
            public double top(int x, int y, int z) {
                pos.set(originX() + x, y, originZ() + z); var state = level.getBlockState(pos);
                // Vegetation and blocks with no collision count as empty, so the rock falls
                // through trees and grass and stops only on solid ground.
                if (isVegetation(state)) return Double.NEGATIVE_INFINITY;
                var shape = state.getCollisionShape(level, pos);
                return shape.isEmpty() ? Double.NEGATIVE_INFINITY : y + shape.max(Direction.Axis.Y);
            }
        });
    }

    /**
     * Blocks that never support the rock; both the fall and the crater scans look past them for
     * ground.
     */
    static boolean isVegetation(BlockState state) {
        return state.getBlock() instanceof LeavesBlock || state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES) || state.is(BlockTags.SAPLINGS) ||
               state.is(BlockTags.WART_BLOCKS) || state.is(Blocks.SHROOMLIGHT) || state.is(Blocks.MANGROVE_ROOTS) ||
               state.is(Blocks.MUDDY_MANGROVE_ROOTS) || state.is(Blocks.MUSHROOM_STEM) || state.is(Blocks.RED_MUSHROOM_BLOCK) ||
               state.is(Blocks.BROWN_MUSHROOM_BLOCK) || state.is(Blocks.BAMBOO) || state.is(Blocks.CACTUS) || state.is(Blocks.COCOA) ||
               state.is(Blocks.BEE_NEST);
    }
    /**
     * The crater grid extends one size beyond the cube on every side, so the rock's footprint is
     * its middle third.
     */
    private int craterX() {return originX() - config.size();}
    private int craterZ() {return originZ() - config.size();}

    /**
     * Plans the impact without changing blocks: fills a floor per column and finds the landing Y,
     * then checks the rock fits there. Fields are set only after checkLanding succeeds, so a
     * thrown error leaves the entity in its falling state for tick to discard.
     */
    private void beginImpact(ServerLevel level, int surface) {
        var size = config.size(); var span = size * 3;
        // Integer.MIN_VALUE marks columns that will not be dug.
        var floors = new int[span * span]; Arrays.fill(floors, Integer.MIN_VALUE);
        // Digging never starts more than 48 blocks above the rock's top at the contact surface,
        // nor above the build limit.
        impactTop = Math.min(level.getMaxBuildHeight() - 1, surface + size + 48);
        var pos = new BlockPos.MutableBlockPos(); var landing = Integer.MIN_VALUE;
        for (var gx = 0; gx < span; gx++) for (var gz = 0; gz < span; gz++) {
            // cutDepth gives how far below the ground to dig in this column; 0 leaves the column
            // untouched.
            var depth = Shape.cutDepth(size, gx, gz); if (depth == 0) continue;
            var x = craterX() + gx; var z = craterZ() + gz;
            // Heightmap values are one above the top block, hence the minus one.
            var topY = Math.min(impactTop, level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1);
            if (!level.getWorldBorder().isWithinBounds(pos.set(x, topY, z))) continue;
            int y = topY;
            // Finds the first solid non-vegetation block; if none exists down to the bottom, the
            // column is skipped.
            while (y >= level.getMinBuildHeight()) {
                pos.set(x, y, z); var state = level.getBlockState(pos);
                if (!isVegetation(state) && !state.getCollisionShape(level, pos).isEmpty()) break;
                y--;
            }
            if (y < level.getMinBuildHeight()) continue;
            // The floor lies depth blocks under that ground, clamped to the world bottom; ground
            // at 64 with depth 5 gives floor 59, so blocks 60 to 64 are dug.
            var floor = Math.max(level.getMinBuildHeight(), y - depth); floors[gx * span + gz] = floor;
            var ix = gx - size; var iz = gz - size;
            // Only columns under the rock's own footprint decide where it rests.
            if (ix < 0 || ix >= size || iz < 0 || iz >= size) continue;
            // underside is the Shape's bottom value for this column; columns where it equals size
            // are skipped and do not affect the landing.
            var underside = shape().bottom[ix * size + iz]; if (underside == size) continue;
            for (y = topY; y >= level.getMinBuildHeight(); y--) {
                pos.set(x, y, z); var state = level.getBlockState(pos);
                // Blocks above the floor will be dug away, so they are ignored unless protected,
                // because protected blocks stay and can hold the rock up.
                if (y > floor && !protectedBlock(level, pos, state)) continue;
                if (isVegetation(state)) continue;
                var shape = state.getCollisionShape(level, pos);
                // The base goes underside blocks below the top of that support, and the highest
                // result across columns wins; a support top of 60 with underside 2 gives 58.
                if (!shape.isEmpty()) {landing = Math.max(landing, Mth.floor(y + shape.max(Direction.Axis.Y)) - underside); break;}
            }
        }
        // Aborts when no footprint column found ground to rest on.
        if (landing == Integer.MIN_VALUE) throw new IllegalArgumentException("Sem terreno para sustentar o mirino.");
        checkLanding(level, new BlockPos(originX(), landing, originZ()));
        landingY = landing; craterFloors = floors; column = 0;
        // Holds the entity at the contact surface while digging.
        setPos(getX(), surface, getZ());
        level.playSound(null, blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4, 0.75F);
    }

    /**
     * Unbreakable blocks (negative destroy speed) and blocks with a block entity are never dug or
     * replaced.
     */
    private static boolean protectedBlock(ServerLevel level, BlockPos pos, BlockState state) {
        return state.getDestroySpeed(level, pos) < 0 || state.hasBlockEntity();
    }

    /**
     * Spreads digging over ticks, continuing from column and stopping after 1000 columns or once
     * 2200 blocks are removed, always finishing the current column, so one batch can exceed 2200.
     * After the last column it lands the rock and removes the entity.
     */
    private void excavate(ServerLevel level) {
        var span = config.size() * 3; var pos = new BlockPos.MutableBlockPos();
        var removed = 0; var steps = 0;
        while (column < craterFloors.length && removed < 2200 && steps++ < 1000) {
            var index = column++; var floor = craterFloors[index];
            if (floor == Integer.MIN_VALUE) continue;
            // Decodes the index written as gx * span + gz in beginImpact.
            var x = craterX() + index / span; var z = craterZ() + index % span;
            // Rereads the surface, since blocks may have changed since planning, but never starts
            // above impactTop.
            for (var y = Math.min(impactTop, level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1); y > floor; y--) {
                pos.set(x, y, z); var state = level.getBlockState(pos);
                if (!state.isAir() && !protectedBlock(level, pos, state)) {
                    // UPDATE_CLIENTS sends the change to clients without neighbour block updates.
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    removed++;
                }
            }
            pos.set(x, floor, z);
            // A magma block left as the crater floor becomes the dimension's base stone, with
            // deepslate below Y 0 outside the Nether and End.
            if (level.getBlockState(pos).is(Blocks.MAGMA_BLOCK)) level.setBlock(pos, (level.dimension() == Level.NETHER ? Blocks.NETHERRACK : level.dimension() == Level.END ? Blocks.END_STONE : floor < 0 ? Blocks.DEEPSLATE : Blocks.STONE).defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        // Not finished; digging resumes next tick.
        if (column < craterFloors.length) return;
        // land can still throw if entities now block the mob spots or the landing became invalid;
        // tick then discards the rock, leaving the dug crater.
        land(level, new BlockPos(originX(), landingY, originZ()));
        lightCrater(level); discard();
    }

    /**
     * Sets fires on the crater floor outside the rock's footprint. The Random is seeded from the
     * shape seed, so a given seed picks the same start and cells. Every cell is tried until one
     * fire starts; after that each later cell has a 1 in 33 chance.
     */
    private void lightCrater(ServerLevel level) {
        var size = config.size(); var span = size * 3; var random = new Random(shape().seed); var started = 0;
        var pos = new BlockPos.MutableBlockPos(); var start = random.nextInt(craterFloors.length);
        for (var offset = 0; offset < craterFloors.length; offset++) {
            var index = (start + offset) % craterFloors.length;
            if (random.nextInt(33) != 0 && started > 0) continue;
            var floor = craterFloors[index]; var gx = index / span; var gz = index % span;
            if (floor == Integer.MIN_VALUE || gx >= size && gx < 2 * size && gz >= size && gz < 2 * size) continue;
            pos.set(craterX() + gx, floor + 1, craterZ() + gz);
            // Fire needs air at floor + 1 above a block with a sturdy top face.
            if (!level.getBlockState(pos).isAir() || !level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) continue;
            var fire = BaseFireBlock.getState(level, pos);
            if (fire.canSurvive(level, pos) && level.setBlock(pos, fire, Block.UPDATE_ALL)) started++;
        }
    }

    /**
     * Picks a block from position noise in 0 to 99: below 54 gives blackstone, 84 or more gives
     * magma unless the cell is exposed, and everything else basalt.
     */
    static Block material(int x, int y, int z, int seed, boolean exposed) {
        var noise = Math.floorMod(Mth.getSeed(x + seed, y + 53, z - 11) >> 16, 100);
        return noise < 54 ? Blocks.BLACKSTONE : noise >= 84 && !exposed ? Blocks.MAGMA_BLOCK : Blocks.BASALT;
    }

    void land(ServerLevel level, BlockPos base) {
        var shape = shape(); var mobs = makeMobs(level);
        // Living entities inside the cube at base are gathered once and used to reject mob spots.
        var occupied = level.getEntities(this, new AABB(0, 0, 0, shape.size, shape.size, shape.size).move(base), entity -> entity instanceof LivingEntity);
        // Shape-relative boxes are shifted to world coordinates before testing for overlaps.
        var points = shape.place(bodies(mobs), box -> {
            var real = new AABB(box.x0(), box.y0(), box.z0(), box.x1(), box.y1(), box.z1()).move(base);
            return occupied.stream().noneMatch(entity -> entity.getBoundingBox().intersects(real));
        });
        // Fails before any block changes if some mob cannot be placed clear of existing entities.
        if (points.isEmpty()) throw new IllegalArgumentException("Impacto cancelado: sem espaço livre para todos os mobs.");
        // Rechecks because the world may have changed during digging.
        checkLanding(level, base);
        var pos = new BlockPos.MutableBlockPos();
        for (var x = 0; x < shape.size; x++) for (var z = 0; z < shape.size; z++) for (var y = 0; y < shape.size; y++) {
            var value = shape.cell(x, y, z); if (value == 0) continue;
            pos.set(base.getX() + x, base.getY() + y, base.getZ() + z);
            // Cell value 2 is carved as air and any other non-zero value becomes rock; a cell
            // counts as exposed when the cell above it is a 2.
            var block = value == 2 ? Blocks.AIR : material(x, y, z, shape.seed, y + 1 < shape.size && shape.cell(x, y + 1, z) == 2);
            // Blocks already of the target type are left alone to avoid redundant updates.
            if (!level.getBlockState(pos).is(block)) level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        for (var index = 0; index < mobs.size(); index++) {
            var point = points.get(index); var mob = mobs.get(index);
            // Each mob is centered on its block point with a random yaw and made persistent so it
            // does not despawn.
            mob.moveTo(base.getX() + point.x() + 0.5, base.getY() + point.y(), base.getZ() + point.z() + 0.5, random.nextFloat() * 360, 0);
            mob.setPersistenceRequired(); level.addFreshEntity(mob);
        }
        level.sendParticles(ParticleTypes.EXPLOSION, getX(), base.getY() + shape.size * 0.4, getZ(), 12, shape.size * 0.3, 2, shape.size * 0.3, 0);
    }

    /**
     * Throws if any filled cell would lie outside build height or the world border, or on an
     * unbreakable block or block entity; it only reads, so failure leaves the world unchanged.
     */
    private void checkLanding(ServerLevel level, BlockPos base) {
        var shape = shape(); var pos = new BlockPos.MutableBlockPos();
        for (var x = 0; x < shape.size; x++) for (var z = 0; z < shape.size; z++) for (var y = 0; y < shape.size; y++) {
            if (shape.cell(x, y, z) == 0) continue;
            pos.set(base.getX() + x, base.getY() + y, base.getZ() + z);
            if (level.isOutsideBuildHeight(pos) || !level.getWorldBorder().isWithinBounds(pos) ||
                level.getBlockState(pos).getDestroySpeed(level, pos) < 0 || level.getBlockEntity(pos) != null)
                throw new IllegalArgumentException("Impacto interrompido por um bloco protegido ou pelo limite do mundo.");
        }
    }

    /**
     * Messages reach only the owner, and only while that player is in this level.
     */
    private void message(ServerLevel level, String text) {
        var player = owner == null ? null : level.getPlayerByUUID(owner);
        if (player != null) player.displayClientMessage(Component.literal(text), true);
    }

    /**
     * The loadout is saved as its size and encoded text; crater progress is written only during
     * the impact phase.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Size", config.size()); tag.putString("Mobs", config.encode());
        tag.putInt("Seed", entityData.get(SEED));
        if (craterFloors != null) {
            tag.putIntArray("CraterFloors", craterFloors); tag.putInt("Column", column);
            tag.putInt("ImpactTop", impactTop); tag.putInt("LandingY", landingY);
        }
        if (owner != null) tag.putUUID("Owner", owner);
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        // Older tags with Mob, Radius and Count are converted: size is 2 × Radius + 1 clamped to
        // 5..50 and the count clamped to 1..30, so Radius 4 with Count 3 gives size 9 and three
        // mobs.
        if (tag.contains("Mobs")) config = Loadout.parse(tag.getInt("Size"), tag.getString("Mobs"));
        else if (tag.contains("Mob")) config = Loadout.parse(Mth.clamp(2 * tag.getInt("Radius") + 1, 5, 50), tag.getString("Mob") + "=" + Mth.clamp(tag.getInt("Count"), 1, Loadout.MAX_MOBS));
        entityData.set(SIZE, config.size()); entityData.set(SEED, tag.getInt("Seed"));
        var saved = tag.getIntArray("CraterFloors");
        // Crater state is restored only when the array length is 9 × size², a full 3×size square;
        // otherwise the rock resumes falling.
        if (saved.length == 9 * config.size() * config.size()) {
            // column is clamped into the array's range.
            craterFloors = saved; column = Mth.clamp(tag.getInt("Column"), 0, saved.length);
            impactTop = tag.getInt("ImpactTop"); landingY = tag.getInt("LandingY");
        }
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }
}
