package com.ralnevan.insight.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * The time that a process recorded for its crash, looked up while the crashes are uploaded.
 */
public final class RuntimeUtils {
    private static final Map<String, String> cache = new HashMap<>();

    private RuntimeUtils() {
    }

    /** The recorded crash time of the process, or the given time when none is recorded. */
    public static String queryTime(long time, String processName) {
        synchronized (cache) {
            String value = cache.get(processName);
            if (value == null) {
                value = CrashFiles.queryTime(processName);
                cache.put(processName, value == null ? String.valueOf(time) : value);
            }
            return cache.get(processName);
        }
    }

    public static void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
