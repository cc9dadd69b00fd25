// Stands in for the game's AbstractWidget: a control on a screen, with its label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    private final Component message;

    protected AbstractWidget(Component message) {this.message = message;}

    public Component getMessage() {return message;}

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(null, "[" + message.getString() + "]", 0, 0, 0xFFFFFF);
    }
}
