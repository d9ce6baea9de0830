package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;

public class AnimatableIntegerValue {
    public BaseKeyframeAnimation<?, Integer> createAnimation() {
        return null;
    }
}
