package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;

public class AnimatableFloatValue {
    public BaseKeyframeAnimation<?, Float> createAnimation() {
        return null;
    }
}
