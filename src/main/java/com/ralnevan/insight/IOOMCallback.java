package com.ralnevan.insight;

/**
 * Told of out-of-memory crashes with the throwable and the crash time.
 */
public interface IOOMCallback {
    void onCrash(CrashType crashType, Throwable throwable, Thread thread, long time);
}
