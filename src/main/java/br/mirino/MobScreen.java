/*
 * A client screen that edits a loadout one mob type per page and sends the result to the server.
 * ids and counts are parallel lists of raw text that always grow and shrink together, and page
 * indexes both of them. Each edit writes straight back into these fields, so rebuildWidgets,
 * called after every page or list change, recreates the widgets without losing typed text. Save
 * runs the same Loadout.parse as the server before sending.
 */
package br.mirino;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;

final class MobScreen extends Screen {

    final InteractionHand hand;
    /**
     * Text is kept unparsed so half-typed or invalid input survives paging; it is checked only on
     * save.
     */
    final List<String> ids = new ArrayList<>();
    final List<String> counts = new ArrayList<>();
    String size;
    String error = "";
    int page;

    private MobScreen(InteractionHand hand, Loadout loadout) {
        super(Component.literal("Configurar mirino"));
        this.hand = hand;
        size = String.valueOf(loadout.size());
        for (var entry : loadout.entries()) {
            ids.add(entry.id());
            counts.add(String.valueOf(entry.count()));
        }
    }

    static void open(InteractionHand hand, Loadout loadout) {
        Minecraft.getInstance().setScreen(new MobScreen(hand, loadout));
    }

    /**
     * The responder clears any shown error on each keystroke and hands the new text to update,
     * which stores it in the screen's state.
     */
    EditBox field(int x, int y, int width, String name, String value, int max, Consumer<String> update) {
        var field = new EditBox(font, x, y, width, 18, Component.literal(name));
        field.setMaxLength(max);
        field.setValue(value);
        field.setResponder(text -> {
            error = "";
            update.accept(text);
        });
        return addRenderableWidget(field);
    }

    Button button(String label, int x, int y, int width, Runnable action) {
        return addRenderableWidget(Button.builder(Component.literal(label), b -> action.run())
                .bounds(x, y, width, 18).build());
    }

    protected void init() {
        // The panel is 260 pixels wide, centred on the screen; every widget and label is placed
        // from this x and y.
        int x = width / 2 - 130, y = height / 2 - 91;
        field(x + 196, y + 23, 60, "Tamanho", size, 2, v -> size = v);
        // The lambdas read page when text changes, not when they are built, which matches the page
        // shown since widgets are rebuilt on each page change.
        field(x, y + 76, 198, "ID do mob", ids.get(page), 256, v -> ids.set(page, v));
        field(x + 204, y + 76, 52, "Quantidade", counts.get(page), 2, v -> counts.set(page, v));
        button("<", x, y + 100, 24, () -> { page--; rebuildWidgets(); }).active = page > 0;
        button(">", x + 28, y + 100, 24, () -> { page++; rebuildWidgets(); }).active = page + 1 < ids.size();
        // New types are capped at 30, because each needs a count of at least 1 and the total may
        // not exceed 30.
        button("+ Tipo", x + 60, y + 100, 92, () -> {
            ids.add(""); counts.add("1"); page = ids.size() - 1; error = ""; rebuildWidgets();
        }).active = ids.size() < Loadout.MAX_MOBS;
        button("Remover tipo", x + 158, y + 100, 98, () -> {
            // Removing the last page moves to the new last one: with 3 types on page 2, removal
            // leaves 2 types and page becomes min(2, 1) = 1.
            ids.remove(page); counts.remove(page); page = Math.min(page, ids.size() - 1);
            // The button is disabled at one type, so the lists never become empty and page never
            // drops below 0.
            error = ""; rebuildWidgets();
        }).active = ids.size() > 1;
        button("Salvar", x, y + 162, 124, this::save);
        button("Cancelar", x + 132, y + 162, 124, this::onClose);
    }

    private void save() {
        var combined = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) combined.add(ids.get(i).trim() + "=" + counts.get(i).trim());
        try {
            int parsedSize;
            // A size that is not a number becomes 0 so that parse rejects it with its own size
            // message.
            try { parsedSize = Integer.parseInt(size); } catch (NumberFormatException e) { parsedSize = 0; }
            var loadout = Loadout.parse(parsedSize, String.join(";", combined));
            // The encoded form is sent instead of the raw text, so trimmed, normalized IDs reach
            // the server.
            PacketDistributor.sendToServer(new Mirino.Choice(
                    hand == InteractionHand.OFF_HAND, loadout.size(), loadout.encode()));
            onClose();
        } catch (IllegalArgumentException exception) {
            error = exception.getMessage();
        }
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int x = width / 2 - 130, y = height / 2 - 91;
        graphics.drawCenteredString(font, title, width / 2, y, 0xFFDBAC);
        graphics.drawString(font, "Tamanho em blocos (5–50)", x, y + 28, 0xFFFFFF);
        graphics.drawString(font, "Tipo " + (page + 1) + " de " + ids.size(), x, y + 48, 0xFFCF90);
        graphics.drawString(font, "ID (ex.: minecraft:zombie)", x, y + 64, 0xFFFFFF);
        graphics.drawString(font, "Qtd.", x + 204, y + 64, 0xFFFFFF);
        // The total is only for display; counts that are not numbers are skipped, so "5", "x" and
        // "3" show 8.
        int total = 0;
        for (String count : counts) {
            try { total += Integer.parseInt(count); } catch (NumberFormatException ignored) {}
        }
        graphics.drawString(font, "Total: " + total + " / 30 mobs", x, y + 124,
                total >= 1 && total <= Loadout.MAX_MOBS ? 0xBCF0B4 : 0xFF8888);
        if (!error.isEmpty()) graphics.drawWordWrap(font, Component.literal(error), x, y + 139, 260, 0xFF9D89);
    }

    /**
     * Returning false keeps a single-player world running while the screen is open.
     */
    public boolean isPauseScreen() {
        return false;
    }
}
