// Stands in for the game's EntityType: a kind of entity, its size, and how to make one.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * create makes a Player here, while the game's player type has no factory, so its create gives
     * null.
     */
    public static final EntityType<Player> PLAYER =
            Builder.<Player>of((type, level) -> new Player(level), MobCategory.MISC).noSummon().sized(0.6F, 1.8F).build("player");

    private final EntityFactory<T> factory;
    private final boolean summon;
    final float width, height;
    private final String name;

    private EntityType(EntityFactory<T> factory, boolean summon, float width, float height, String name) {
        this.factory = factory; this.summon = summon; this.width = width; this.height = height; this.name = name;
    }

    public boolean canSummon() {return summon;}
    public T create(Level level) {return factory.create(this, level);}
    /**
     * Gives the name and size, while the game's type prints its translation key.
     */
    @Override public String toString() {return name + " (" + width + "×" + height + ")";}

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {T create(EntityType<T> type, Level level);}

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private boolean summon = true;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) {this.factory = factory;}

        // Nothing here spawns by category, so it is not kept.
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {return new Builder<>(factory);}

        public Builder<T> sized(float width, float height) {this.width = width; this.height = height; return this;}
        public Builder<T> noSummon() {summon = false; return this;}
        // Tracking and update rates concern the network, which nothing here has.
        public Builder<T> clientTrackingRange(int range) {return this;}
        public Builder<T> updateInterval(int interval) {return this;}
        public EntityType<T> build(String name) {return new EntityType<>(factory, summon, width, height, name);}
    }
}
