// Stands in for the game's Minecraft client: the screen on show and the local player.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public Player player;

    public static Minecraft getInstance() {return INSTANCE;}

    // Screens are laid out for a fixed 427×240 window; null closes the screen on show.
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(427, 240);
    }
}
