// Stands in for the game's Screen: a titled set of widgets laid out for the window.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Font font;
    protected int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {this.title = title;}

    public void init(int width, int height) {
        this.width = width; this.height = height; font = new Font();
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {widgets.clear(); init();}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {widgets.add(widget); return widget;}

    public List<AbstractWidget> children() {return widgets;}

    /**
     * Only the widgets are drawn here; the game's Screen draws its background before them.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (var widget : widgets) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    public void onClose() {Minecraft.getInstance().setScreen(null);}

    public boolean isPauseScreen() {return true;}
}
