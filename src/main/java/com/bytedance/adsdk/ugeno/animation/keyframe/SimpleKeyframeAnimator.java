package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.animation.AnimationType;
import com.bytedance.adsdk.ugeno.container.BaseView;

import java.util.Map;

/** Keyframes of one number: a rotation in degrees or an alpha from 0 to 1. */
public class SimpleKeyframeAnimator extends KeyframeAnimator {

    public SimpleKeyframeAnimator(Context context, BaseView view, String title, Map<Float, String> keyframes) {
        super(context, view, title, keyframes);
    }

    @Override
    public void prepare() {
        if (type == AnimationType.ROTATE) {
            keyframes.add(Keyframe.ofFloat(0, view.getRotationOverride()));
        } else if (type == AnimationType.ALPHA) {
            keyframes.add(Keyframe.ofFloat(0, view.getAlpha()));
        }
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        try {
            keyframes.add(Keyframe.ofFloat(fraction, Float.parseFloat(value)));
        } catch (RuntimeException ignored) {
            // a value that is no number adds no frame
        }
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
