// Stands in for the game's LivingEntity: an entity that lives; nothing of its own is synced or saved here.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {super(type, level);}

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
