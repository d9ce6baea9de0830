package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.animation.AnimationType;
import com.bytedance.adsdk.ugeno.container.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns one animated property's keyframes (fraction to value text) into property holders for the
 * widget's view.
 */
public abstract class KeyframeAnimator {
    protected Context config;
    protected BaseView view;
    protected AnimationType type;
    protected List<Keyframe> keyframes = new ArrayList<>();
    protected List<PropertyValuesHolder> animators = new ArrayList<>();
    private final Map<Float, String> frames;

    public KeyframeAnimator(Context context, BaseView view, String title, Map<Float, String> frames) {
        this.config = context;
        this.view = view;
        this.type = AnimationType.fromKey(title);
        this.frames = frames;
    }

    /** Adds the frames the animation starts from. */
    public abstract void prepare();

    public abstract void addKeyframe(float fraction, String value);

    /** One holder of the property's keyframes, blended by the evaluator. */
    public List<PropertyValuesHolder> createAnimators2() {
        buildKeyframes();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(type.getPropertyPrefix(), keyframes.toArray(new Keyframe[0]));
        holder.setEvaluator(createEvaluator());
        animators.add(holder);
        return animators;
    }

    public TypeEvaluator createEvaluator() {
        return null;
    }

    /** The start frames, then one frame per entry in fraction order. */
    protected void buildKeyframes() {
        prepare();
        if (frames != null) {
            for (Map.Entry<Float, String> entry : frames.entrySet()) {
                addKeyframe(entry.getKey(), entry.getValue());
            }
        }
    }

    public List<PropertyValuesHolder> getPropertyValuesHolders() {
        return createAnimators2();
    }
}
