// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:happy_villager");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("minecraft:heart");
}
