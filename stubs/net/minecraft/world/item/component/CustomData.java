// Stands in for the game's CustomData: an item's free-form tag, copied in and out so the stored one never changes.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {this.tag = tag;}

    public CompoundTag copyTag() {return tag.copy();}

    public static void update(DataComponentType<CustomData> component, ItemStack stack, Consumer<CompoundTag> change) {
        var tag = stack.getOrDefault(component, EMPTY).copyTag();
        change.accept(tag);
        stack.set(component, new CustomData(tag));
    }

    @Override public String toString() {return tag.toString();}
}
