package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class AnimatableIntegerValue {
    private final int value;

    public AnimatableIntegerValue(int value) {
        this.value = value;
    }

    public BaseKeyframeAnimation<?, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(value);
    }
}
