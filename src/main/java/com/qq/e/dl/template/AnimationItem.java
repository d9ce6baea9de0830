package com.qq.e.dl.template;

import android.animation.ValueAnimator;

import org.json.JSONArray;

/**
 * One animation of a template node. The builder takes the values under the names TemplateParser
 * fills; the item gives them under the names the animators read (name is the key, order the type,
 * fillMode the repeat mode, loopCount the repeat count, fromValue the repeat interval, delay the
 * start delay, keyframes the bound data).
 */
public class AnimationItem {
    public static final String DEFAULT_STRING = "";

    public final String key;
    public final int type;
    public final JSONArray values;
    public final int duration;
    public final int repeatInterval;
    public final int easing;
    public final int repeatMode;
    public final JSONArray data;
    public final int startDelay;
    public final int repeatCount;

    private AnimationItem(Builder builder) {
        key = builder.name;
        type = builder.order;
        values = builder.values;
        duration = builder.duration;
        repeatInterval = builder.fromValue;
        easing = builder.easing;
        repeatMode = builder.fillMode;
        data = builder.keyframes;
        startDelay = builder.delay;
        repeatCount = builder.loopCount;
    }

    public boolean isRestartMode() {
        return repeatMode == ValueAnimator.RESTART;
    }

    public boolean isReverseMode() {
        return repeatMode == ValueAnimator.REVERSE;
    }

    /** The bound data, which may be a ${} expression. */
    public JSONArray getValue() {
        return data;
    }

    /** The animated values as text, to check for ${} expressions. */
    public String getRawValues() {
        return values == null ? null : values.toString();
    }

    public static class Builder {
        public String name = DEFAULT_STRING;
        public int order;
        public JSONArray keyframes;
        public int duration;
        public int fromValue;
        public int easing = 1;
        public int fillMode;
        public JSONArray values;
        public int delay;
        public int loopCount;

        public AnimationItem build() {
            return new AnimationItem(this);
        }
    }
}
