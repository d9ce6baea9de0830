package com.bytedance.adsdk.ugeno.yoga;

/** Whether a container lays out and shows its children (FLEX) or takes no room (NONE). Part of the flex layout that stands in for the yoga engine. */
public enum YogaDisplay {
    FLEX("flex", 0),
    NONE("none", 1);

    public static final YogaDisplay DEFAULT = FLEX;

    private final String name;
    private final int value;

    YogaDisplay(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** The constant written as the given name (case and '-'/'_' aside); DEFAULT for any other. */
    public static YogaDisplay fromString(String name) {
        String key = name == null ? "" : name.trim().replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        for (YogaDisplay constant : values()) {
            if (constant.name.equals(key)) {
                return constant;
            }
        }
        return DEFAULT;
    }
}
