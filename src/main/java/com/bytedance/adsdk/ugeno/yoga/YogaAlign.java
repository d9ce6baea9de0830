package com.bytedance.adsdk.ugeno.yoga;

/** How children are aligned across the main axis (for the container), or one child (AUTO: as its container says). Part of the flex layout that stands in for the yoga engine. */
public enum YogaAlign {
    AUTO("auto", 0),
    FLEX_START("flex-start", 1),
    CENTER("center", 2),
    FLEX_END("flex-end", 3),
    STRETCH("stretch", 4),
    BASELINE("baseline", 5),
    SPACE_BETWEEN("space-between", 6),
    SPACE_AROUND("space-around", 7);

    /** The container default: children stretch across. */
    public static final YogaAlign DEFAULT = STRETCH;
    /** A child's default: as its container aligns children. */
    public static final YogaAlign SELF_DEFAULT = AUTO;

    private final String name;
    private final int value;

    YogaAlign(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The constant written as the given name (case and '-'/'_' aside); DEFAULT for any other. */
    public static YogaAlign fromString(String name) {
        String key = name == null ? "" : name.trim().replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        for (YogaAlign constant : values()) {
            if (constant.name.equals(key)) {
                return constant;
            }
        }
        return DEFAULT;
    }
}
