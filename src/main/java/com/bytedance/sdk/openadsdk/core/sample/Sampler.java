package com.bytedance.sdk.openadsdk.core.sample;

import java.util.Random;

/** Random sampling of events at a ratio. */
public final class Sampler {
    private static final Random random = new Random();

    private Sampler() {
    }

    /** True for about ratio of the calls (0..1); inverted keeps the other share instead. */
    public static boolean shouldSample(float ratio, boolean inverted) {
        boolean hit = random.nextFloat() < ratio;
        return inverted != hit;
    }
}
