// Stands in for the game's Registry: values under their ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();

    public Optional<T> getOptional(ResourceLocation id) {return Optional.ofNullable(values.get(id));}

    /**
     * A repeated id overwrites the old value here, where the game's registry throws.
     */
    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.values.put(id, value);
        return value;
    }
}
