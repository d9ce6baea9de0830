package com.ralnevan.insight.runtime;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the ANR watchdog's ticks since the start; an ANR report carries the count.
 */
public final class RuntimeCounter {
    public static final AtomicLong DEFAULT = new AtomicLong();

    private RuntimeCounter() {
    }
}
