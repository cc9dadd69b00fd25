// Stands in for the game's CreativeModeTabs, with the one tab that the mod fills.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "tools_and_utilities"));
}
