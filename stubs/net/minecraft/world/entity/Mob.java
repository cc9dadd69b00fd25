// Stands in for the game's Mob: a living entity that despawns unless made persistent.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean persistent;

    public Mob(EntityType<? extends Mob> type, Level level) {super(type, level);}

    public void setPersistenceRequired() {persistent = true;}
    public boolean isPersistenceRequired() {return persistent;}
}
