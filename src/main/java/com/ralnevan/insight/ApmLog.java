package com.ralnevan.insight;

/**
 * The monitor's log of its own errors: each error report calls one of its entries first, which
 * writes the lines kept so far to the log file.
 */
public final class ApmLog {
    private static final ApmLog INSTANCE = new ApmLog();

    private ApmLog() {
    }

    public static ApmLog getInstance() {
        IoUtils.flush();
        return INSTANCE;
    }

    public static ApmLog get() {
        return getInstance();
    }

    public static void prepare() {
        IoUtils.flush();
    }

    public static void flush() {
        IoUtils.flush();
    }

    public static void log() {
        IoUtils.flush();
    }

    public static void ensureInitialized() {
        IoUtils.flush();
    }
}
