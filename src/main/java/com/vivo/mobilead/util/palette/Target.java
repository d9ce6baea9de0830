package com.vivo.mobilead.util.palette;

/**
 * What a palette looks for: ranges and ideal values of saturation and lightness, and how much
 * saturation, lightness and population weigh when swatches are scored.
 */
public final class Target {
    public static final Target PRESET_1 = new Target(0.35f, 1f, 1f, 0.55f, 0.74f, 1f);   // light vibrant
    public static final Target PRESET_2 = new Target(0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f);    // vibrant
    public static final Target PRESET_3 = new Target(0.35f, 1f, 1f, 0f, 0.26f, 0.45f);    // dark vibrant
    public static final Target PRESET_4 = new Target(0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f);   // light muted
    public static final Target PRESET_5 = new Target(0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f);   // muted
    public static final Target PRESET_6 = new Target(0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f);   // dark muted

    private final float minSaturation;
    private final float targetSaturation;
    private final float maxSaturation;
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

    /** Whether a swatch chosen for this target is kept from the targets after it. */
    public boolean isExclusive() {
        return exclusive;
    }

    /** Scales the weights so that they add up to 1. */
    public void normalize() {
        float sum = saturationWeight + lightnessWeight + populationWeight;
        if (sum > 0) {
            saturationWeight /= sum;
            lightnessWeight /= sum;
            populationWeight /= sum;
        }
    }
}
