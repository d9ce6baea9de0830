package com.bytedance.android.metrics;

/** Stand-in for the live SDK's metrics library (outside code, not in the tree): the user action a live event reports. */
public enum ActionType {
    CLICK;

    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
