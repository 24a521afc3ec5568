// Stand-in for Minecraft's RandomSource, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(Random random) { this.random = random; }

    public double m_188500_() { return random.nextDouble(); }

    public float m_188501_() { return random.nextFloat(); }
}
