// Stands in for the game's EditBox: a text field that hands each change of its text to a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    /**
     * Position and size are ignored here; the game's EditBox keeps them for layout and drawing.
     */
    public EditBox(Font font, int x, int y, int width, int height, Component name) {super(name);}

    public void setMaxLength(int length) {maxLength = length;}
    public void setResponder(Consumer<String> responder) {this.responder = responder;}
    public String getValue() {return value;}

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(null, getMessage().getString() + ": " + value, 0, 0, 0xFFFFFF);
    }
}
