package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects handed between the SDK's screens and callbacks by key (an ad's signature key, request id
 * or intent key): the ad models, record handlers and callbacks that can't travel in an Intent.
 */
public final class AdRecordStore {
    private static final Map<String, Object> records = new ConcurrentHashMap<>();

    private AdRecordStore() {
    }

    /** Keeps value under key; a null value removes the key. */
    public static void put(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            records.remove(key);
        } else {
            records.put(key, value);
        }
    }

    /** The object under key when it is of the given type, else null. */
    public static <T> T get(String key, Class<T> type) {
        if (TextUtils.isEmpty(key) || type == null) {
            return null;
        }
        Object value = records.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            records.remove(key);
        }
    }
}
