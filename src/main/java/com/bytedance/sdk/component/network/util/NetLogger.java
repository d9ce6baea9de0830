package com.bytedance.sdk.component.network.util;

/** The level of the network client's request log. */
public class NetLogger {
    public enum Level {
        NONE, ERROR, INFO, DEBUG
    }

    private static volatile Level level = Level.NONE;

    public static void setLevel(Level value) {
        level = value == null ? Level.NONE : value;
    }

    public static boolean isLoggable(Level value) {
        return level != Level.NONE && value.ordinal() <= level.ordinal();
    }
}
