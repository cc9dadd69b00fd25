// Stands in for the game's BuiltInRegistries: the entity types, with the vanilla ones at their real sizes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

public final class BuiltInRegistries {
    /**
     * Holds only the eight types registered below, so any other vanilla id reads as empty here,
     * unlike the game's full registry.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        vanilla("zombie", Mob::new, MobCategory.MONSTER, 0.6F, 1.95F);
        vanilla("skeleton", Mob::new, MobCategory.MONSTER, 0.6F, 1.99F);
        vanilla("creeper", Mob::new, MobCategory.MONSTER, 0.6F, 1.7F);
        vanilla("spider", Mob::new, MobCategory.MONSTER, 1.4F, 0.9F);
        vanilla("cow", Mob::new, MobCategory.CREATURE, 0.9F, 1.4F);
        vanilla("iron_golem", Mob::new, MobCategory.MISC, 1.4F, 2.7F);
        vanilla("armor_stand", LivingEntity::new, MobCategory.MISC, 0.5F, 1.975F);
        Registry.register(ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", "player"), EntityType.PLAYER);
    }

    private static <T extends Entity> void vanilla(String name, EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
        Registry.register(ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name),
                EntityType.Builder.of(factory, category).sized(width, height).build(name));
    }
}
