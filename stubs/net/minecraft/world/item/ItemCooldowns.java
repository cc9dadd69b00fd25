// Stands in for the game's ItemCooldowns: ticks left before a player may use an item again.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public void addCooldown(Item item, int ticks) {ticksLeft.put(item, ticks);}
    public boolean isOnCooldown(Item item) {return ticksLeft.containsKey(item);}

    public void tick() {
        ticksLeft.replaceAll((item, left) -> left - 1);
        ticksLeft.values().removeIf(left -> left <= 0);
    }
}
