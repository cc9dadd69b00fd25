// Stands in for the game's GuiGraphics: keeps each text drawn, in order, so the game can print what a screen shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void drawString(Font font, String text, int x, int y, int colour) {drawn.add(text);}
    public void drawCenteredString(Font font, Component text, int x, int y, int colour) {drawn.add(text.getString());}
    public void drawWordWrap(Font font, Component text, int x, int y, int width, int colour) {drawn.add(text.getString());}
}
