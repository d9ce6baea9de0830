package com.bytedance.android.metrics;

/** Stand-in for the live SDK's metrics library (outside code, not in the tree): the ad placement a live room is entered from. */
public enum EnterFromMerge {
    AD_UNION_EXCITATION,
    AD_UNION_INSERT,
    AD_UNION_FEED,
    AD_UNION_DRAW,
    NO_VALUE;

    /** The name as live events carry it (lower case). */
    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
