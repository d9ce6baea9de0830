package com.qq.e.ads.cfg;

/** Set by the app when the SDK runs in more than one process. */
public class MultiProcessFlag {
    private static volatile boolean multiProcess;

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
