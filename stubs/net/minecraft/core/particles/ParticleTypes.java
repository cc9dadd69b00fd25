// Stands in for the game's ParticleTypes, with the particles that the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame"),
            LARGE_SMOKE = new SimpleParticleType("large_smoke"), EXPLOSION = new SimpleParticleType("explosion");
}
