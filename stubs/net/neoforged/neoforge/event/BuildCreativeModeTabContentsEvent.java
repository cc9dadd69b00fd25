// Stands in for NeoForge's BuildCreativeModeTabContentsEvent: made for one tab, it collects what mods put in it.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    // What the tab accepted, for the game to read back.
    public final List<Item> accepted = new ArrayList<>();
    private final ResourceKey<CreativeModeTab> tab;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) {this.tab = tab;}

    public ResourceKey<CreativeModeTab> getTabKey() {return tab;}
    public void accept(Item item) {accepted.add(item);}
}
