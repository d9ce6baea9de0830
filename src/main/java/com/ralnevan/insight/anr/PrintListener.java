package com.ralnevan.insight.anr;

/**
 * Told when the main looper starts and ends a message. The times of the current line are set
 * once for all listeners before they run; {@link #active} pairs each start with its end.
 */
public abstract class PrintListener {
    public static long timestampMs;
    public static long threadTimeMs;

    boolean active;

    public void dispatchStart(String message) {
        active = true;
    }

    public void dispatchEnd(String message) {
        active = false;
    }

    public abstract boolean isEnabled();
}
