package com.ralnevan.insight.runtime;

/**
 * Told of each watchdog tick; counts them.
 */
public final class MonitorNotifier {
    private static final MonitorNotifier INSTANCE = new MonitorNotifier();

    private MonitorNotifier() {
    }

    public static MonitorNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyTick() {
        RuntimeCounter.DEFAULT.incrementAndGet();
    }
}
