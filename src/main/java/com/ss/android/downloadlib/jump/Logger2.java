package com.ss.android.downloadlib.jump;

public class Logger2 {
    private static volatile Logger2 sInstance;

    public static Logger2 getInstance() {
        if (sInstance == null) {
            synchronized (Logger2.class) {
                if (sInstance == null) {
                    sInstance = new Logger2();
                }
            }
        }
        return sInstance;
    }

    public void logDebug(String arg0, String arg1, String arg2) {
    }

    public void logError(String arg0, String arg1, String arg2) {
    }
}
