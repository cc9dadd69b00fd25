// Stands in for NeoForge's DeferredRegister: entries named up front, made when the game posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    // Null for items: nothing here looks items up by id.
    private final Registry<T> registry;
    private final String namespace;
    private final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) {this.registry = registry; this.namespace = namespace;}

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {return new DeferredRegister<>(registry, namespace);}

    public static Items createItems(String namespace) {return new Items(namespace);}

    /**
     * Duplicate names and late calls are accepted here; NeoForge throws for both.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        var holder = new DeferredHolder<T, I>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
        entries.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        // Entries bind on any RegisterEvent here; NeoForge acts only for this register's registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(entry -> {
            entry.bind();
            if (registry != null) Registry.register(registry, entry.id, entry.get());
        }));
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {super(null, namespace);}
    }
}
