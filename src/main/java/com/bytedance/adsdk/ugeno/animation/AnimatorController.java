/*
 * Builds and drives one property animation for a BaseView from an AnimatorConfig. createAnimator
 * must run first: it gathers PropertyValuesHolders from keyframe animators and from an optional
 * DrawableAnimation, wraps them in an ObjectAnimator on the host's view, and stores the animator
 * and the decorator. start and cancel act on the stored animator, while draw and onSizeChanged
 * forward only to the decorator, so each does nothing until createAnimator has set its target.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.animation.drawable.DrawableAnimation;
import com.bytedance.adsdk.ugeno.animation.keyframe.FloatKeyframeAnimator;
import com.bytedance.adsdk.ugeno.animation.keyframe.KeyframeAnimator;
import com.bytedance.adsdk.ugeno.animation.keyframe.ListKeyframeAnimator;
import com.bytedance.adsdk.ugeno.animation.keyframe.SimpleKeyframeAnimator;
import com.bytedance.adsdk.ugeno.container.BaseView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AnimatorController {

    private AnimatorConfig config;

    /**
     * Repeat count after AnimationParser.toAnimatorRepeatCount; start and createAnimator skip
     * their step when it equals -2.
     */
    private int repeatCount;

    private BaseView host;

    private ValueAnimator animator;

    private Context context;

    /**
     * Null until createAnimator finds properties and the factory returns a decorator.
     */
    private DrawableAnimation decorator;

    public AnimatorController(Context context, BaseView host, AnimatorConfig config) {
        this.host = host;
        this.config = config;
        this.context = context;
    }

    public void start() {
        if (animator != null && repeatCount != -2) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Returns null when config or host is missing. Each call builds a new animator and replaces
     * the stored one.
     */
    public ValueAnimator createAnimator() {
        if (config == null || host == null) {
            return null;
        }
        Map<String, TreeMap<Float, String>> keyframes = config.getKeyframes();
        List<PropertyValuesHolder> propertyValuesHolderList = new ArrayList<>();
        if (keyframes != null && !keyframes.isEmpty()) {
            Iterator<Map.Entry<String, TreeMap<Float, String>>> iterator = keyframes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TreeMap<Float, String>> entry = iterator.next();
                if (entry == null) {
                    continue;
                }

                String key = entry.getKey();
                // The key's value type picks one of three keyframe animator classes; a type
                // matching none adds no holders for that key.
                String type = AnimationType.fromKey(key).getValueType();

                KeyframeAnimator animator = null;
                if (type.equals(decrypt_string.decrypt(new int[]{43454, 215, 208, 202}))) {
                    animator = new SimpleKeyframeAnimator(context, host, key, entry.getValue());
                } else if (type.equals(decrypt_string.decrypt(new int[]{56299, 141, 135, 132, 138, 159}))) {
                    animator = new ListKeyframeAnimator(context, host, key, entry.getValue());
                } else if (type.equals(decrypt_string.decrypt(new int[]{39937, 113, 110, 104, 111, 117}))) {
                    animator = new FloatKeyframeAnimator(context, host, key, entry.getValue());
                }

                if (animator != null) {
                    propertyValuesHolderList.addAll(animator.getPropertyValuesHolders());
                }
            }
        }

        JSONObject properties = config.getProperties();
        if (properties != null) {
            // Drawable-driven holders are appended after the keyframe holders, all on the same
            // animator.
            decorator = DrawableAnimation.Factory.create(host, properties);
            if (decorator != null) {
                propertyValuesHolderList.addAll(decorator.createAnimators());
            }
        }

        // An animator is still created and configured when the holder list is empty.
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(host.getView(), propertyValuesHolderList.toArray(new PropertyValuesHolder[0]));
        // The count is converted and cached so start can check it later; a configured 0 becomes
        // one repeat.
        repeatCount = AnimationParser.toAnimatorRepeatCount(config.getRepeatCount());
        animator.setDuration(config.getDuration());
        if (repeatCount != -2) {
            animator.setRepeatCount(repeatCount);
        }
        animator.setStartDelay(config.getStartDelay());
        // parseRepeatMode and parseInterpolator call equals on these strings, so both config
        // values must be non-null here.
        animator.setRepeatMode(AnimationParser.parseRepeatMode(config.getRepeatMode()));
        animator.setInterpolator(AnimationParser.parseInterpolator(config.getInterpolator()));
        this.animator = animator;
        return animator;
    }

    public void draw(Canvas canvas) {
        if (decorator != null) {
            decorator.draw(canvas);
        }
    }

    /**
     * Keeps the decorator's size in step with the view; has no effect until a decorator exists.
     */
    public void onSizeChanged(int width, int height) {
        if (decorator != null) {
            decorator.setSize(width, height);
        }
    }
}
