package com.bytedance.android.metrics;

/** Stand-in for the live SDK's metrics library (outside code, not in the tree): how a live room is entered. */
public enum EnterMethod {
    LIVE_CARD,
    LIVE_CELL,
    NO_VALUE;

    /** The name as live events carry it (lower case). */
    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
