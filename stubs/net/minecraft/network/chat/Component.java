// Stands in for the game's Component: a piece of text shown to the player.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String text) {return new Component(text);}
}
