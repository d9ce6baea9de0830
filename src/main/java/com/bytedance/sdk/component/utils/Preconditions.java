package com.bytedance.sdk.component.utils;

/** Argument checks that fail fast with the caller's message. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
