// Stands in for the game's ItemStack: one item with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    /**
     * getItem on EMPTY gives null here; the game's empty stack gives air.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {this.item = item;}

    public Item getItem() {return item;}
    public boolean is(Item other) {return item == other;}

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> component, T fallback) {return (T) components.getOrDefault(component, fallback);}

    public <T> void set(DataComponentType<? super T> component, T value) {components.put(component, value);}
}
