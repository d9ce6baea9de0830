package com.vivo.mobilead.lottie.animation.keyframe;


public class FloatKeyframeAnimation {
    public Object getFloatValue() {
        return null;
    }
}
