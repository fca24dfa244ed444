// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();

    int m_188503_(int bound);

    boolean m_188499_();

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }
        };
    }
}
