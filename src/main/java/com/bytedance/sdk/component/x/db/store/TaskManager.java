package com.bytedance.sdk.component.x.db.store;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.x.f.ln.TrackingUrlSender;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Sends tracking URLs for one event log, keeping each in the store until it is sent or used up. */
public abstract class TaskManager {
    private static final Map<String, TaskManager> INSTANCES = new ConcurrentHashMap<>();

    /** One sender per log name, storing its URLs through {@link SqliteItemStore}. */
    public static TaskManager getInstance(CacheConfig config) {
        TaskManager manager = INSTANCES.get(config.getName());
        if (manager == null) {
            synchronized (INSTANCES) {
                manager = INSTANCES.get(config.getName());
                if (manager == null) {
                    manager = new TrackingUrlSender(new SqliteItemStore(config), config);
                    INSTANCES.put(config.getName(), manager);
                }
            }
        }
        return manager;
    }

    public abstract void syncKeys(String replacement, List<String> targets, boolean randomize, Map<String, String> extras);

    public abstract void setTag(String replacement);

    public abstract void flush();
}
