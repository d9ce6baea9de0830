package com.vivo.mobilead.lottie.animation.keyframe;


public class IntegerKeyframeAnimation {
    public Object getIntValue() {
        return null;
    }
}
