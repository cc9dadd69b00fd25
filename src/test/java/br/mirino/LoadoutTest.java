/*
 * Tests Loadout: parse turns a size and a semicolon-separated id=count list into a value or throws
 * IllegalArgumentException, encode writes it back, and read takes it from an item's custom data.
 * refusal returns the thrown message so each case is matched to its rule, and stack builds a bare
 * item holding size 20 and one chosen key.
 */
package br.mirino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

class LoadoutTest {
    static String refusal(int size, String mobs) {
        return assertThrows(IllegalArgumentException.class, () -> Loadout.parse(size, mobs)).getMessage();
    }

    static ItemStack stack(String key, String value) {
        var stack = new ItemStack(new Item(new Item.Properties()));
        // Size 20 is written every time, so each read shows whether that size was kept or replaced
        // by 12.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {tag.putInt("MeteorSize", 20); tag.putString(key, value);});
        return stack;
    }

    @Test void sizeMustLieBetweenFiveAndFifty() {
        assertEquals("Escolha um tamanho entre 5 e 50.", refusal(4, "minecraft:zombie=1"));
        assertEquals("Escolha um tamanho entre 5 e 50.", refusal(51, "minecraft:zombie=1"));
        assertEquals(5, Loadout.parse(5, "minecraft:zombie=1").size());
        assertEquals(50, Loadout.parse(50, "minecraft:zombie=1").size());
    }

    @Test void eachEntryIsCheckedWithItsOwnMessage() {
        // Empty text, a trailing separator and an upper-case id all fail the id rule.
        for (var mobs : List.of("", "minecraft:zombie=1;", "minecraft:Zombie=1"))
            assertEquals("Confira o ID de cada mob.", refusal(12, mobs), mobs);
        // Zero and non-numeric counts fail the total rule, not the id rule, as does 20 + 15 = 35,
        // which is over 30.
        for (var mobs : List.of("minecraft:zombie=0", "minecraft:zombie=x", "a=20;b=15"))
            assertEquals("O total deve ficar entre 1 e 30 mobs.", refusal(12, mobs), mobs);
        // An id without a namespace counts as minecraft:, so these two entries name one mob twice.
        assertEquals("Use uma entrada por tipo de mob.", refusal(12, "zombie=1;minecraft:zombie=2"));
    }

    @Test void encodeWritesWhatParseReads() {
        // Spaces around the id are trimmed and minecraft: is added, as the encoded text shows.
        var loadout = Loadout.parse(20, " zombie =3;minecraft:skeleton=2");
        assertEquals("minecraft:zombie=3;minecraft:skeleton=2", loadout.encode());
        assertEquals(loadout, Loadout.parse(20, loadout.encode()));
    }

    @Test void readFallsBackToOneZombieAndReadsTheOlderKey() {
        var fallback = Loadout.parse(12, "minecraft:zombie=1");
        assertEquals(fallback, Loadout.read(new ItemStack(new Item(new Item.Properties()))));
        // A stored list over the cap gives the fallback instead of throwing, and the stored size
        // 20 is dropped with it.
        assertEquals(fallback, Loadout.read(stack("MeteorList", "minecraft:zombie=31")));
        // The older single-mob key gives one of that mob at size 12, ignoring the size 20 on the
        // stack.
        assertEquals(Loadout.parse(12, "minecraft:cow=1"), Loadout.read(stack("MeteorMob", "minecraft:cow")));
        assertEquals(Loadout.parse(20, "minecraft:cow=2"), Loadout.read(stack("MeteorList", "minecraft:cow=2")));
    }
}
