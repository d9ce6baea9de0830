package com.vivo.mobilead.lottie.animation.keyframe;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    private final int value;

    public IntegerKeyframeAnimation(int value) {
        this.value = value;
    }

    @Override
    protected Integer getOwnValue() {
        return value;
    }

    public int getIntValue() {
        Integer v = getValue();
        return v == null ? 0 : v;
    }
}
