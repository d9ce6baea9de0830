package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.util.ColorParser;

import java.util.Map;

/** Keyframes of a colour, blended channel by channel. */
public class ListKeyframeAnimator extends KeyframeAnimator {

    public ListKeyframeAnimator(Context context, BaseView view, String title, Map<Float, String> keyframes) {
        super(context, view, title, keyframes);
    }

    @Override
    public void prepare() {
        keyframes.add(Keyframe.ofInt(0, view.getBackgroundColor()));
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        if (!TextUtils.isEmpty(value)) {
            keyframes.add(Keyframe.ofInt(fraction, ColorParser.parseColor(value)));
        }
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new ArgbEvaluator();
    }
}
