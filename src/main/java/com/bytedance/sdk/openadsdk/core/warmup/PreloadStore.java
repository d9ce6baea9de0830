package com.bytedance.sdk.openadsdk.core.warmup;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;

/** When the warm-up last preloaded and refreshed, kept across starts. */
public final class PreloadStore {
    private static final PreloadStore instance = new PreloadStore();

    private PreloadStore() {
    }

    public static PreloadStore getInstance() {
        return instance;
    }

    private static KeyValueStore store() {
        return StoreFactory.getStore("tt_warmup");
    }

    public long getPreloadTime() {
        return store().getLong("preload_time", 0L);
    }

    public long getRefreshTime() {
        return store().getLong("refresh_time", 0L);
    }

    /** The outcome (0: could not start, 1: loaded, 3: timed out): nothing in the tree reads it back or names a key for it, so it is not stored. */
    public void setType(int type) {
    }

    public void setTimes(long preloadTime, long refreshTime) {
        store().putLong("preload_time", preloadTime);
        store().putLong("refresh_time", refreshTime);
    }
}
