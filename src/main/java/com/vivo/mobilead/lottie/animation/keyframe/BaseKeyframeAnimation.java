package com.vivo.mobilead.lottie.animation.keyframe;

import android.graphics.ColorFilter;
import com.vivo.mobilead.lottie.content.StrokeContent;
import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;

public class BaseKeyframeAnimation<K, A> {
    public void addUpdateListener(StrokeContent arg0) {
        
    }
    public ColorFilter getValue() {
        return null;
    }
    public void setValueCallback(LottieValueCallback<Integer> arg0) {
        
    }
    public void setValueCallback(LottieValueCallback<Float> arg0) {
        
    }
    public static interface AnimationListener {
    }
}
