// Stands in for the game's Player: hands, sneaking, item cooldowns, and the messages shown to them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    // What the game has shown this player, in order, for it to print.
    public final List<String> messages = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean shift;

    public Player(Level level) {super(EntityType.PLAYER, level);}

    public ItemStack getItemInHand(InteractionHand hand) {return hands.getOrDefault(hand, ItemStack.EMPTY);}
    public void setItemInHand(InteractionHand hand, ItemStack stack) {hands.put(hand, stack);}
    public boolean isShiftKeyDown() {return shift;}
    public void setShiftKeyDown(boolean shift) {this.shift = shift;}
    public ItemCooldowns getCooldowns() {return cooldowns;}
    public void displayClientMessage(Component message, boolean overlay) {messages.add(message.getString());}
}
