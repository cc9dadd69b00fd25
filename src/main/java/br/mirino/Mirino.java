/*
 * Registers the summoner item and the meteor entity, and links the item to the setup screen and
 * the server. Shift-using the item opens MobScreen on the client. The screen sends a Choice
 * payload, and save checks it again on the server before writing it into the held stack's custom
 * data. A plain use reads that data back through Loadout.read and hands it to Rock.launch on the
 * server.
 */
package br.mirino;

import io.netty.buffer.ByteBuf;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("mirino")
public class Mirino {

    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mirino");
    static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "mirino");

    /**
     * Each summoner stack holds a single item, so the setup saved on it applies to that one item.
     */
    static final Supplier<Item> ITEM = ITEMS.register(
            "invocador", () -> new Summoner(new Item.Properties().stacksTo(1)));
    static final Supplier<EntityType<Rock>> ROCK = ENTITIES.register(
            "mirino", () -> EntityType.Builder.of(Rock::new, MobCategory.MISC)
                    .sized(8, 8).clientTrackingRange(12).updateInterval(1).build("mirino:mirino"));

    /**
     * The deferred registers and listeners must be attached to the mod bus here, or the item, the
     * entity type and the payload handler are never registered.
     */
    public Mirino(IEventBus bus) {
        ITEMS.register(bus);
        ENTITIES.register(bus);
        bus.addListener(Mirino::network);
        bus.addListener(Mirino::creative);
    }

    static void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) event.accept(ITEM.get());
    }

    static void network(RegisterPayloadHandlersEvent event) {
        // The channel version "3" and the codec must match on both sides; only client-to-server
        // Choice messages are accepted, and each is handled by save.
        event.registrar("3").playToServer(Choice.TYPE, Choice.CODEC, Mirino::save);
    }

    /**
     * Returns null both for text that is not a valid resource location and for an ID with no
     * registered entity type.
     */
    static EntityType<?> resolve(String value) {
        var id = ResourceLocation.tryParse(value);
        return id == null ? null : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
    }

    /**
     * The payload comes from the client, so the size and list are parsed again here, and the stack
     * in the named hand must still be the summoner.
     */
    static void save(Choice choice, IPayloadContext context) {
        Player player = context.player();
        ItemStack stack = player.getItemInHand(choice.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (!stack.is(ITEM.get()) || !(player.level() instanceof ServerLevel level)) return;
        try {
            var loadout = Loadout.parse(choice.size, choice.mobs);
            for (var entry : loadout.entries()) {
                var type = resolve(entry.id());
                // Each type must be summonable and must build a Mob in this level; the first
                // failing ID aborts the save, and its message reaches the player.
                if (type == null || !type.canSummon() || !(type.create(level) instanceof Mob)) {
                    throw new IllegalArgumentException("Mob inválido: " + entry.id());
                }
            }
            // Both keys are written together; read prefers MeteorList, so any older MeteorMob
            // value on the stack is then ignored.
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
                tag.putInt("MeteorSize", loadout.size());
                tag.putString("MeteorList", loadout.encode());
            });
            // The true flag shows the message above the hotbar rather than in chat.
            player.displayClientMessage(Component.literal("Configuração do mirino salva."), true);
        } catch (IllegalArgumentException exception) {
            player.displayClientMessage(Component.literal(exception.getMessage()), true);
        }
    }

    record Choice(boolean offhand, int size, String mobs) implements CustomPacketPayload {
        static final Type<Choice> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("mirino", "escolha"));
        /**
         * The fields are encoded in this order, and the mob list is limited to 7800 characters on
         * the wire.
         */
        static final StreamCodec<ByteBuf, Choice> CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, Choice::offhand,
                ByteBufCodecs.VAR_INT, Choice::size,
                ByteBufCodecs.stringUtf8(7800), Choice::mobs,
                Choice::new);

        public Type<Choice> type() {
            return TYPE;
        }
    }

    static class Summoner extends Item {
        Summoner(Properties properties) {
            super(properties);
        }

        /**
         * Shift-use only opens the screen on the client side, and a plain use only launches on the
         * server side; both sides report success.
         */
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.getItemInHand(hand);
            if (player.isShiftKeyDown()) {
                if (level.isClientSide) MobScreen.open(hand, Loadout.read(stack));
            } else if (level instanceof ServerLevel serverLevel) {
                Rock.launch(serverLevel, player, Loadout.read(stack));
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
    }
}
