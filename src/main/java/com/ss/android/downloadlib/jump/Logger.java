package com.ss.android.downloadlib.jump;

public class Logger {
    private static volatile Logger sInstance;

    public static Logger getInstance() {
        if (sInstance == null) {
            synchronized (Logger.class) {
                if (sInstance == null) {
                    sInstance = new Logger();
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
