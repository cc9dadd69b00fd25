// Stands in for the game's Entity: a position in a level, a size from its type, synced data, ticks and save data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private boolean removed;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = new RandomSource();
    public int tickCount;
    public boolean noPhysics;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        var builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    protected abstract void readAdditionalSaveData(CompoundTag tag);

    public Level level() {return level;}
    public EntityType<?> getType() {return type;}
    public UUID getUUID() {return uuid;}
    public double getX() {return x;}
    public double getY() {return y;}
    public double getZ() {return z;}
    public int getBlockX() {return Mth.floor(x);}
    public int getBlockZ() {return Mth.floor(z);}
    public BlockPos blockPosition() {return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));}
    public void setPos(double x, double y, double z) {this.x = x; this.y = y; this.z = z;}
    // Nothing here faces anywhere, so the rotation is not kept.
    public void moveTo(double x, double y, double z, float yRot, float xRot) {setPos(x, y, z);}
    public float getBbWidth() {return type.width;}
    public float getBbHeight() {return type.height;}

    // The type's size, centred on x and z, from y up.
    public AABB getBoundingBox() {
        var half = type.width / 2D;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public AABB getBoundingBoxForCulling() {return getBoundingBox();}

    /**
     * Uses the larger of width and height, while the game uses the mean of the box's three sides,
     * scaled by the view-distance setting.
     */
    public boolean shouldRenderAtSqrDistance(double distance) {
        var range = Math.max(type.width, type.height) * 64D;
        return distance < range * range;
    }

    // The level counts tickCount up before each call.
    public void tick() {}

    public void discard() {removed = true;}
    public boolean isRemoved() {return removed;}

    /**
     * Saves only the position, under its own keys, while the game writes a Pos list plus motion,
     * rotation, UUID and more, so these tags don't match its saves.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("PosX", x); tag.putDouble("PosY", y); tag.putDouble("PosZ", z);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        readAdditionalSaveData(tag);
    }
}
