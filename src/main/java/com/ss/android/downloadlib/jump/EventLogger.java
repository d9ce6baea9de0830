package com.ss.android.downloadlib.jump;

public class EventLogger {

    public static void log(String arg0, String arg1) {
    }

    public static void log(String arg0, String arg1, Object arg2) {
    }

    public static void logEvent(String arg0) {
    }
}
