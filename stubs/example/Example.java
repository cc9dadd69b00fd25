// Plays the game's part: loads the mod as NeoForge would, then uses the summoner as a player would.
package example;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import com.mojang.blaze3d.vertex.PoseStack;

import br.mirino.Mirino;
import br.mirino.Rock;
import br.mirino.RockRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Example {
    static final AABB WORLD = new AABB(-3e7, -1e4, -3e7, 3e7, 1e4, 3e7);
    public final IEventBus bus = BusBuilder.builder().build();
    public final BuildCreativeModeTabContentsEvent tools = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    // A flat overworld whose grass top lies at y 64.
    public final ServerLevel level = new ServerLevel(Level.OVERWORLD).lay(Blocks.BEDROCK, -64, -64)
            .lay(Blocks.STONE, -63, 59).lay(Blocks.DIRT, 60, 62).lay(Blocks.GRASS_BLOCK, 63, 63);
    public final Level client = new Level(Level.OVERWORLD, true);
    public final Player player = new Player(level);
    public final Item summoner;

    public Example() {
        // NeoForge constructs the @Mod class with the mod bus and registers each @EventBusSubscriber on the bus it names.
        new Mirino(bus);
        // Only a subscriber naming the mod bus is registered here; NeoForge would also register
        // one naming the game bus, on that bus.
        if (RockRenderer.class.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD) bus.register(RockRenderer.class);
        for (var event : List.of(new RegisterEvent(), new RegisterPayloadHandlersEvent(), tools, renderers)) bus.post(event);
        summoner = tools.accepted.get(0);
        player.setPos(0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(summoner));
        level.addFreshEntity(player);
        // The server-side player doubles as the client's player here, while the game keeps a
        // separate client player object.
        Minecraft.getInstance().player = player;
    }

    public static AbstractWidget widget(String label) {
        return Minecraft.getInstance().screen.children().stream().filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    public static void type(String field, String text) {((EditBox) widget(field)).setValue(text);}
    public static void press(String button) {((Button) widget(button)).onPress();}

    public static List<String> shown() {
        var graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    public List<Entity> rocks() {return level.getEntities(null, WORLD, entity -> entity instanceof Rock);}
    public List<Entity> mobs() {return level.getEntities(null, WORLD, entity -> entity instanceof Mob);}

    // Ticks the world until no meteor is left, or limit ticks; gives the ticks taken.
    public int fall(int limit) {
        var ticks = 0;
        for (; ticks < limit && !rocks().isEmpty(); ticks++) level.tick();
        return ticks;
    }

    @SuppressWarnings("unchecked")
    public List<BlockRenderDispatcher.Drawn> render(Entity rock) {
        var blocks = new BlockRenderDispatcher();
        var provider = (EntityRendererProvider<Entity>) renderers.renderers.get(rock.getType());
        provider.create(new EntityRendererProvider.Context(blocks)).render(rock, 0, 0, new PoseStack(), null, 0xF000F0);
        return blocks.drawn;
    }

    public static void main(String[] args) {
        var game = new Example();
        var player = game.player;
        var stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        System.out.println("Tools & Utilities holds " + game.summoner.getClass().getName());
        System.out.println("mirino:mirino is " + BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.fromNamespaceAndPath("mirino", "mirino")).orElseThrow());

        player.setShiftKeyDown(true);
        game.summoner.use(game.client, player, InteractionHand.MAIN_HAND);
        if (args.length > 0) type("Tamanho", args[0]);
        var entries = args.length > 1 ? args[1].split(";") : new String[0];
        for (var i = 0; i < entries.length; i++) {
            if (i > 0) press("+ Tipo");
            var pair = entries[i].split("=", 2);
            type("ID do mob", pair[0]);
            type("Quantidade", pair.length > 1 ? pair[1] : "");
        }
        shown().forEach(line -> System.out.println("  screen: " + line));
        press("Salvar");
        if (Minecraft.getInstance().screen != null) {
            var lines = shown();
            System.out.println("The screen stays open: " + lines.get(lines.size() - 1));
            return;
        }
        System.out.println("Server says: " + player.messages + "; the stack holds " + stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY));

        player.setShiftKeyDown(false);
        game.summoner.use(game.level, player, InteractionHand.MAIN_HAND);
        System.out.println("Launch: " + player.messages.get(player.messages.size() - 1) + ", cooldown " + player.getCooldowns().isOnCooldown(game.summoner));
        var rocks = game.rocks();
        if (rocks.isEmpty()) return;
        var drawn = new TreeMap<String, Integer>();
        game.render(rocks.get(0)).forEach(block -> drawn.merge(block.state().toString(), 1, Integer::sum));
        System.out.println("Rendered while falling: " + drawn);

        System.out.println("Ticks until the meteor was gone: " + game.fall(2000));
        System.out.println("Owner's messages: " + player.messages);
        var counted = new TreeMap<String, Integer>();
        var pos = new BlockPos.MutableBlockPos();
        var kinds = Set.of(Blocks.BLACKSTONE, Blocks.BASALT, Blocks.MAGMA_BLOCK, Blocks.FIRE);
        for (var x = -80; x <= 80; x++) for (var z = -80; z <= 80; z++) for (var y = 0; y < 160; y++) {
            var block = game.level.getBlockState(pos.set(x, y, z)).getBlock();
            if (kinds.contains(block)) counted.merge(block.toString(), 1, Integer::sum);
        }
        System.out.println("Blocks now standing: " + counted);
        for (var mob : game.mobs())
            System.out.printf("  %s at %s, persistent %s%n", mob.getType(), mob.blockPosition(), ((Mob) mob).isPersistenceRequired());
        System.out.println("Effects sent: " + game.level.effects);
    }
}
