package com.qq.e.lib.palette;

/**
 * What a palette looks for: ranges and ideal values of saturation and lightness, and how much
 * saturation, lightness and population count in a swatch's score.
 */
public final class Target {
    public static final Target LIGHT_VIBRANT = new Target(0.35f, 1f, 1f, 0.55f, 0.74f, 1f);
    public static final Target VIBRANT = new Target(0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f);
    public static final Target DARK_VIBRANT = new Target(0.35f, 1f, 1f, 0f, 0.26f, 0.45f);
    public static final Target LIGHT_MUTED = new Target(0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f);
    public static final Target MUTED = new Target(0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f);
    public static final Target DARK_MUTED = new Target(0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f);

    private final float minSaturation;
    private final float maxSaturation;
    private final float targetSaturation;
    private final float minLightness;
    private final float targetLightness;
    private final float maxLightness;
    private float saturationWeight = 0.24f;
    private float lightnessWeight = 0.52f;
    private float populationWeight = 0.24f;
    private final boolean exclusive = true;

    private Target(float minSaturation, float targetSaturation, float maxSaturation,
            float minLightness, float targetLightness, float maxLightness) {
        this.minSaturation = minSaturation;
        this.targetSaturation = targetSaturation;
        this.maxSaturation = maxSaturation;
        this.minLightness = minLightness;
        this.targetLightness = targetLightness;
        this.maxLightness = maxLightness;
    }

    public float getMinSaturation() {
        return minSaturation;
    }

    public float getTargetSaturation() {
        return targetSaturation;
    }

    public float getMaxSaturation() {
        return maxSaturation;
    }

    public float getMinLightness() {
        return minLightness;
    }

    public float getTargetLightness() {
        return targetLightness;
    }

    public float getMaxLightness() {
        return maxLightness;
    }

    public float getSaturationWeight() {
        return saturationWeight;
    }

    public float getLightnessWeight() {
        return lightnessWeight;
    }

    public float getPopulationWeight() {
        return populationWeight;
    }

    /** An exclusive target's swatch is not given to a later target. */
    public boolean isExclusive() {
        return exclusive;
    }

    /** Scales the positive weights so they add up to 1. */
    void normalizeWeights() {
        float sum = Math.max(saturationWeight, 0) + Math.max(lightnessWeight, 0) + Math.max(populationWeight, 0);
        if (sum > 0) {
            saturationWeight = Math.max(saturationWeight, 0) / sum;
            lightnessWeight = Math.max(lightnessWeight, 0) / sum;
            populationWeight = Math.max(populationWeight, 0) / sum;
        }
    }
}
