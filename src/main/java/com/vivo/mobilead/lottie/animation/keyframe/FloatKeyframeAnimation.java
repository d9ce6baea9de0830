package com.vivo.mobilead.lottie.animation.keyframe;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    private final float value;

    public FloatKeyframeAnimation(float value) {
        this.value = value;
    }

    @Override
    protected Float getOwnValue() {
        return value;
    }

    public float getFloatValue() {
        Float v = getValue();
        return v == null ? 0f : v;
    }
}
