package com.ralnevan.insight;

import com.ralnevan.insight.crash2.JavaCrashHandler;

/**
 * Process-wide crash state that the uploaders consult.
 */
public final class Npth {
    private static volatile boolean stopUpload;

    private Npth() {
    }

    public static boolean isStopUpload() {
        return stopUpload;
    }


    /** A crash is being handled in this process. */
    public static boolean hasCrash() {
        return JavaCrashHandler.isHandlingCrash();
    }

    /** A crash came while another Java crash was in handling on this thread. */
    public static boolean hasCrashWhenJavaCrash() {
        return JavaCrashHandler.isReentrant();
    }
}
