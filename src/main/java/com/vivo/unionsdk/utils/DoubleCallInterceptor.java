package com.vivo.unionsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a call that repeats the same method within a second of its last call.
 */
public class DoubleCallInterceptor {
    private static final long INTERVAL_MILLIS = 1000;
    private static final Map<String, Long> sLastCalls = new HashMap<>();

    public static synchronized boolean intercept(String method) {
        long now = System.currentTimeMillis();
        Long last = sLastCalls.put(method, now);
        return last != null && now - last < INTERVAL_MILLIS;
    }
}
