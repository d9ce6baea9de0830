package com.bytedance.adsdk.ugeno.yoga;

/** A child in the flow of its siblings (RELATIVE) or placed on its own at its offsets (ABSOLUTE). Part of the flex layout that stands in for the yoga engine. */
public enum YogaPositionType {
    STATIC("static", 0),
    RELATIVE("relative", 1),
    ABSOLUTE("absolute", 2);

    private final String name;
    private final int value;

    YogaPositionType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The constant written as the given name (case and '-'/'_' aside); RELATIVE for any other. */
    public static YogaPositionType fromString(String name) {
        String key = name == null ? "" : name.trim().replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        for (YogaPositionType constant : values()) {
            if (constant.name.equals(key)) {
                return constant;
            }
        }
        return RELATIVE;
    }
}
