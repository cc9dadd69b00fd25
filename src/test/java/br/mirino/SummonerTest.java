/*
 * Checks the summoner's set-up screen through the Example game: openScreen uses the item while
 * sneaking on the client level, which puts a screen on Minecraft.getInstance(), and the static
 * type and press helpers fill its fields and push its buttons by label. After saving, the tests
 * read the main-hand stack's custom data and the player's messages to see what was kept or
 * refused.
 */
package br.mirino;

import static example.Example.press;
import static example.Example.shown;
import static example.Example.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.Example;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.CustomData;

class SummonerTest {
    final Example game = new Example();

    /**
     * Sneaking on the client level opens the screen instead of launching.
     */
    void openScreen() {
        game.player.setShiftKeyDown(true);
        game.summoner.use(game.client, game.player, InteractionHand.MAIN_HAND);
    }

    /**
     * A copy of the held stack's custom data, or an empty tag when it has none.
     */
    CompoundTag saved() {
        return game.player.getItemInHand(InteractionHand.MAIN_HAND).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    @Test void loadingListsTheSummonerAndRegistersTheMeteorAndItsRenderer() {
        // Loading puts only the summoner in the tools tab, makes mirino:mirino resolve to the Rock
        // type and registers a provider that builds a RockRenderer.
        assertEquals(List.of(Mirino.ITEM.get()), game.tools.accepted);
        assertSame(Mirino.ROCK.get(), Mirino.resolve("mirino:mirino"));
        var provider = game.renderers.renderers.get(Mirino.ROCK.get());
        assertInstanceOf(RockRenderer.class, provider.create(new EntityRendererProvider.Context(new BlockRenderDispatcher())));
    }

    @Test void twoTypesTypedOnTwoPagesAreSavedOnTheStack() {
        openScreen();
        type("Tamanho", "15");
        type("ID do mob", "minecraft:zombie");
        type("Quantidade", "3");
        // + Tipo opens a second page, so the same labels then reach the new type's fields.
        press("+ Tipo");
        type("ID do mob", "minecraft:skeleton");
        type("Quantidade", "2");
        press("Salvar");
        assertNull(Minecraft.getInstance().screen);
        assertEquals(15, saved().getInt("MeteorSize"));
        // Entries are joined in page order as id=count with semicolons.
        assertEquals("minecraft:zombie=3;minecraft:skeleton=2", saved().getString("MeteorList"));
        assertEquals(List.of("Configuração do mirino salva."), game.player.messages);
    }

    @Test void anEmptyIdKeepsTheScreenOpenAndSendsNothing() {
        openScreen();
        // An empty id is caught before sending: the screen stays open with the id message, and
        // neither the stack nor the chat changes.
        type("ID do mob", "");
        press("Salvar");
        assertNotNull(Minecraft.getInstance().screen);
        assertTrue(shown().contains("Confira o ID de cada mob."));
        assertEquals(List.of(), game.player.messages);
        assertFalse(saved().contains("MeteorList"));
    }

    @Test void theServerRefusesNonMobsAndUnknownIdsAndKeepsTheStack() {
        openScreen();
        // A first save with the defaults stores one zombie, which each refused save below must
        // leave in place.
        press("Salvar");
        // One id names an entity that is not a mob, the other no entity; both get the same refusal
        // naming the id.
        for (var id : List.of("minecraft:armor_stand", "minecraft:no_such_mob")) {
            openScreen();
            type("ID do mob", id);
            press("Salvar");
            assertEquals("Mob inválido: " + id, game.player.messages.get(game.player.messages.size() - 1));
            assertEquals("minecraft:zombie=1", saved().getString("MeteorList"));
        }
    }

    @Test void removingTheLastTypeMovesToTheNewLastPage() {
        openScreen();
        // Three pages, then removing the last one must show page 2 of 2.
        press("+ Tipo");
        press("+ Tipo");
        press("Remover tipo");
        assertTrue(shown().contains("Tipo 2 de 2"), shown().toString());
    }
}
