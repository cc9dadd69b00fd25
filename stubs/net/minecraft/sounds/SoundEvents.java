// Stands in for the game's SoundEvents, with the one sound that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> GENERIC_EXPLODE =
            Holder.direct(new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.generic.explode")));
}
