package com.bytedance.sdk.component.lb.settings;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the domain config (DomainThrottle) and its fetcher (LocationReporter) of each client id. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<Integer, DomainThrottle> configs = new ConcurrentHashMap<>();
    private final Map<Integer, LocationReporter> reporters = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public DomainThrottle getConfig(int id) {
        DomainThrottle config = configs.get(id);
        if (config == null) {
            synchronized (configs) {
                config = configs.get(id);
                if (config == null) {
                    config = new DomainThrottle(id);
                    configs.put(id, config);
                }
            }
        }
        return config;
    }

    public LocationReporter getSettings(int id) {
        return getSettings(id, null);
    }

    public LocationReporter getSettings(int id, Context context) {
        LocationReporter reporter = reporters.get(id);
        if (reporter == null) {
            synchronized (reporters) {
                reporter = reporters.get(id);
                if (reporter == null) {
                    reporter = new LocationReporter(id, context != null ? context.getApplicationContext() : null);
                    reporters.put(id, reporter);
                }
            }
        }
        return reporter;
    }
}
