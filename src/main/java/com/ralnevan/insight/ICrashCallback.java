package com.ralnevan.insight;

/**
 * Told of each Java, launch and ANR crash with its stack text and thread.
 */
public interface ICrashCallback {
    void onCrash(CrashType crashType, String stack, Thread thread);
}
