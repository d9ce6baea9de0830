package com.bytedance.adsdk.ugeno.yoga;

/** How children are placed along the main axis. Part of the flex layout that stands in for the yoga engine. */
public enum YogaMainAxisAlign {
    FLEX_START("flex-start", 0),
    CENTER("center", 1),
    FLEX_END("flex-end", 2),
    SPACE_BETWEEN("space-between", 3),
    SPACE_AROUND("space-around", 4),
    SPACE_EVENLY("space-evenly", 5);

    public static final YogaMainAxisAlign DEFAULT = FLEX_START;

    private final String name;
    private final int value;

    YogaMainAxisAlign(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** The constant written as the given name (case and '-'/'_' aside); DEFAULT for any other. */
    public static YogaMainAxisAlign fromString(String name) {
        String key = name == null ? "" : name.trim().replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        for (YogaMainAxisAlign constant : values()) {
            if (constant.name.equals(key)) {
                return constant;
            }
        }
        return DEFAULT;
    }
}
