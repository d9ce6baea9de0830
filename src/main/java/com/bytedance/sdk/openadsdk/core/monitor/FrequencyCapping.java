package com.bytedance.sdk.openadsdk.core.monitor;

/** A check's own values kept under a store name: read and written by key. */
public interface FrequencyCapping {
    String readCache(String key);

    void writeCache(String key, String value);

    String getCacheName();
}
