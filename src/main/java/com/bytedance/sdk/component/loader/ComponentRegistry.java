package com.bytedance.sdk.component.loader;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.ComponentEntry;
import com.bytedance.sdk.component.stats.api.EventSentListener;
import com.bytedance.sdk.component.stats.api.StatsConfig;
import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.component.x.f.EventLogComponent;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of EventLogComponent instances keyed by the string from config.getName(). One instance per key is kept for
 * the process lifetime.
 */
public class ComponentRegistry {
    public static final ConcurrentHashMap<String, EventLogComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static volatile List<EventSentListener> interceptors = new ArrayList<>();
    private static ConcurrentHashMap<String, CacheConfig> configs = new ConcurrentHashMap<>();

    public static ComponentEntry register(StatsConfig config) {
        // Needs a non-empty key and a context. Otherwise it logs and returns null.
        if (config != null && !TextUtils.isEmpty(config.getName()) && config.getContext() != null) {
            ConcurrentHashMap<String, EventLogComponent> map = ComponentRegistry.COMPONENTS;
            EventLogComponent instance = map.get(config.getName());
            if (instance == null) {
                instance = new EventLogComponent(config);
            } else {
                // An existing instance is reconfigured rather than replaced, so callers holding it
                // see the new config.
                instance.configure(config);
            }
            map.put(config.getName(), instance);
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{12053, 124, 123, 124, 97, 53, 53,
                    112, 123, 113}), config);
            return instance;
        }
        Log.e(decrypt_string.decrypt(new int[]{62334, 18, 17, 25, 33, 27, 12, 12, 17, 12}),
                decrypt_string.decrypt(new int[]{62568, 11, 7, 6, 14, 1, 15, 72, 7, 26, 72, 9, 12, 36, 7, 15, 46, 26, 7,
                5, 72, 7, 26, 72, 11, 7, 6, 28, 13, 16, 28, 72, 1, 27, 72, 6, 29, 4, 4}));
        return null;
    }

    public static void setListener(TableInfo listener, String key) {
        getController(key).setTableInfo(listener);
    }

    public static void setFlag(boolean enabled, String key) {
        getController(key).setDebug(enabled);
    }

    public static List<EventSentListener> getInterceptors() {
        return interceptors;
    }

    public static void addInterceptor(EventSentListener item) {
        // Null items are ignored.
        if (item != null) {
            interceptors.add(item);
        }
    }

    // True when no instance is registered for the key or it is not fully set up.
    public static boolean isNotReady(String key) {
        EventLogComponent instance = COMPONENTS.get(key);
        return instance == null || instance.getConfig() == null || instance.getHandler() == null || instance.getOptions() == null;
    }

    public static void release(String key) {
        Log.d(decrypt_string.decrypt(new int[]{19767, 91, 88, 80, 104, 68, 67, 86, 69, 67}),
                decrypt_string.decrypt(new int[]{18325, 212, 241, 217, 250, 242, 216, 244, 251, 244, 242, 240, 231, 182,
                230, 225, 244, 231, 225}));
        // Disables first, then calls start() on the same instance.
        setFlag(false, key);
        getController(key).start();
    }

    // Returns the instance for the key, creating an empty one if none exists.
    public static ComponentEntry getController(String key) {
        // The key must be non-null because ConcurrentHashMap rejects null keys. A new instance has
        // no config, so calls on it return early until register() registers one.
        ConcurrentHashMap<String, EventLogComponent> map = ComponentRegistry.COMPONENTS;
        EventLogComponent instance = map.get(key);
        if (instance == null) {
            instance = new EventLogComponent();
            map.put(key, instance);
        }
        return instance;
    }

    public static void start(String key) {
        getController(key).refresh();
    }

    public static void request(String key, String name) {
        getController(key).setTag(name);
    }

    public static void requestWithParams(String key, String name, List<String> values, boolean flag, Map<String, String> map) {
        getController(key).syncKeys(name, values, flag, map);
    }

    public static void preload(String key) {
        getController(key).flushTracks();
    }

    public static void sendRequest(CacheEntry request, String key) {
        getController(key).sendRequest(request);
    }

    public static CacheConfig getConfig(String key) {
        // The first non-null config found is cached. A later re-registration for the same key does
        // not replace the cached value.
        CacheConfig config = configs.get(key);
        if (config == null) {
            config = getController(key).getConfig();
            if (config != null) {
                configs.put(key, config);
            }
        }
        return config;
    }
}
