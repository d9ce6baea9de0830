package com.bytedance.adsdk.ugeno.yoga;

/** Whether children show outside the container's bounds (VISIBLE) or are clipped to them. Part of the flex layout that stands in for the yoga engine. */
public enum YogaOverflow {
    VISIBLE("visible", 0),
    HIDDEN("hidden", 1),
    SCROLL("scroll", 2);

    public static final YogaOverflow DEFAULT = VISIBLE;

    private final String name;
    private final int value;

    YogaOverflow(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** The constant written as the given name (case and '-'/'_' aside); DEFAULT for any other. */
    public static YogaOverflow fromString(String name) {
        String key = name == null ? "" : name.trim().replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        for (YogaOverflow constant : values()) {
            if (constant.name.equals(key)) {
                return constant;
            }
        }
        return DEFAULT;
    }
}
