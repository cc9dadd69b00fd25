/*
 * Parses, checks and writes back a meteor's setup: a size in blocks and a list of mob IDs with
 * counts, as text like "minecraft:zombie=3;minecraft:skeleton=2". parse is the one validator for
 * both item data and user input, and encode writes the form parse reads, so the two round-trip.
 */
package br.mirino;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

record Loadout(int size, List<Entry> entries) {

    static final int MAX_MOBS = 30;

    record Entry(String id, int count) {}

    static Loadout parse(int size, String value) {
        if (size < 5 || size > 50) throw new IllegalArgumentException("Escolha um tamanho entre 5 e 50.");
        var result = new ArrayList<Entry>();
        var ids = new HashSet<String>();
        int total = 0;
        // The -1 limit keeps empty pieces, so an empty value or a trailing ";" gives a blank ID
        // and is rejected rather than ignored.
        for (var part : value.split(";", -1)) {
            var pair = part.split("=", -1);
            var entryId = ResourceLocation.tryParse(pair[0].trim());
            if (pair.length != 2 || pair[0].isBlank() || entryId == null
                    || entryId.getPath().isEmpty() || entryId.toString().length() > 256) {
                throw new IllegalArgumentException("Confira o ID de cada mob.");
            }
            int count;
            try {
                count = Integer.parseInt(pair[1]);
            } catch (NumberFormatException e) {
                count = 0;
            }
            // The running total caps the sum: "a=20;b=15" passes at 20 and then fails because 20 +
            // 15 exceeds 30.
            if (count < 1 || count > MAX_MOBS || total + count > MAX_MOBS) {
                throw new IllegalArgumentException("O total deve ficar entre 1 e 30 mobs.");
            }
            if (!ids.add(entryId.toString())) throw new IllegalArgumentException("Use uma entrada por tipo de mob.");
            result.add(new Entry(entryId.toString(), count));
            total += count;
        }
        return new Loadout(size, List.copyOf(result));
    }

    static Loadout read(ItemStack stack) {
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        try {
            if (tag.contains("MeteorList")) return parse(tag.getInt("MeteorSize"), tag.getString("MeteorList"));
            if (tag.contains("MeteorMob")) return parse(12, tag.getString("MeteorMob") + "=1");
        } catch (IllegalArgumentException ignored) {
        }
        // Every missing or invalid stored setup falls back to one zombie at size 12, so callers
        // never get null or an exception.
        return parse(12, "minecraft:zombie=1");
    }

    String encode() {
        return String.join(";", entries.stream().map(entry -> entry.id + "=" + entry.count).toList());
    }
}
