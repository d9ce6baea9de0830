package com.vivo.mobilead.lottie.model.layer;

import android.graphics.ColorFilter;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;

public class BaseLayer {
    public void addAnimation(BaseKeyframeAnimation<ColorFilter,ColorFilter> arg0) {
        
    }
}
