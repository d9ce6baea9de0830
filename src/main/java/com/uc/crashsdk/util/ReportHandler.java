package com.uc.crashsdk.util;

import java.util.HashMap;
import java.util.Map;

/** Crash-rate report state: counters handed on from the crash record files, and the report's status. */
public class ReportHandler {
    private static final Map<String, Integer> counts = new HashMap<>();
    private static String status = "";
    private static String lastSkipped;
    private static boolean reported;

    public static synchronized void addCount(String section, int type, int count) {
        String key = section + ":" + type;
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + count);
    }

    public static synchronized boolean hasPending() {
        return !counts.isEmpty();
    }

    public static synchronized void ensureReported(boolean skipRepeatedCrash) {
        reported = false;
    }

    public static synchronized void finishReport(boolean skipRepeatedCrash) {
        counts.clear();
        reported = true;
    }

    /** Skips a message already handled in this run when repeated crashes are skipped. */
    public static synchronized boolean shouldSkip(boolean skipRepeatedCrash, String msg) {
        if (!skipRepeatedCrash) {
            return false;
        }
        boolean same = msg != null && msg.equals(lastSkipped);
        lastSkipped = msg;
        return same;
    }

    public static synchronized void reportStatus(String value) {
        status = value;
    }

    public static void reportString(String value) {
    }

    /** Four bytes of the report status, mixed into the session cipher's key. */
    public static synchronized byte[] getHeaderKey() {
        int h = status.hashCode();
        return new byte[]{(byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h};
    }

    public static void onInternationalChanged() {
        reportStatus("");
    }

    public static void onReturnFromBackground() {
        synchronized (ReportHandler.class) {
            reported = false;
        }
    }

    public static void dispatch(int taskId, Object[] args) {
        if (taskId == 301) {
            finishReport(false);
        } else if (args != null && args.length > 0 && args[0] != null) {
            reportString(String.valueOf(args[0]));
        }
    }

    public static synchronized boolean dispatchForResult(int taskId, Object[] args) {
        return taskId == 351 ? hasPending() : reported;
    }
}
