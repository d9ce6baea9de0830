package com.ralnevan.insight;

import org.json.JSONArray;

/**
 * A crash callback that also gets the collected extra data (the thread list for an ANR).
 */
public interface AnrCrashCallback extends ICrashCallback, IOOMCallback {
    void onCrashWithExtra(CrashType crashType, Throwable throwable, Thread thread, long time, JSONArray extra);

    void onCrashWithExtra(CrashType crashType, String stack, Thread thread, JSONArray extra);

    void onAnrCrash(CrashType crashType, String stack, Thread thread, JSONArray threads);
}
