package com.qq.e.dl.template;

import org.json.JSONArray;

/** One animation of a template node, as TemplateParser reads it. */
public class AnimationItem {
    public static final String DEFAULT_STRING = "";

    public final String name;
    public final int order;
    public final JSONArray keyframes;
    public final int duration;
    public final int fromValue;
    public final int easing;
    public final int fillMode;
    public final JSONArray values;
    public final int delay;
    public final int loopCount;

    private AnimationItem(Builder builder) {
        name = builder.name;
        order = builder.order;
        keyframes = builder.keyframes;
        duration = builder.duration;
        fromValue = builder.fromValue;
        easing = builder.easing;
        fillMode = builder.fillMode;
        values = builder.values;
        delay = builder.delay;
        loopCount = builder.loopCount;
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
