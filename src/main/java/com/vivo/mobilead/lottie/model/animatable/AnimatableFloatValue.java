package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class AnimatableFloatValue {
    private final float value;

    public AnimatableFloatValue(float value) {
        this.value = value;
    }

    public BaseKeyframeAnimation<?, Float> createAnimation() {
        return new FloatKeyframeAnimation(value);
    }
}
