package com.ss.android.downloadlib.jump;

public class DebugLogger {
    private static volatile DebugLogger sInstance;

    public static DebugLogger getInstance() {
        if (sInstance == null) {
            synchronized (DebugLogger.class) {
                if (sInstance == null) {
                    sInstance = new DebugLogger();
                }
            }
        }
        return sInstance;
    }

    public void log(String arg0, String arg1, String arg2) {
    }
}
