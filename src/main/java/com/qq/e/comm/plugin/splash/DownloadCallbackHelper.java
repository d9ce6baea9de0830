package com.qq.e.comm.plugin.splash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rotation of an app's cached splash ads: each pick takes the next index, so the cached ads
 * show in turn. A reserved ad starts the rotation over.
 */
final class DownloadCallbackHelper {
    private static final Map<String, AtomicInteger> indexes = new ConcurrentHashMap<String, AtomicInteger>();

    private DownloadCallbackHelper() {
    }

    private static AtomicInteger counter(String appId) {
        String key = appId == null ? "" : appId;
        AtomicInteger counter = indexes.get(key);
        if (counter == null) {
            indexes.put(key, new AtomicInteger());
            counter = indexes.get(key);
        }
        return counter;
    }

    /** The next index of the app's rotation (never negative). */
    static int nextIndex(String appId) {
        return counter(appId).getAndIncrement() & Integer.MAX_VALUE;
    }

    static void onReservedAd(String appId) {
        counter(appId).set(0);
    }
}
