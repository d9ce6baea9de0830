package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.BaseComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app's own package declares, read from its APK: components by class name and the
 * application's meta-data.
 */
public class AppInfoStore {
    private final Map<String, ComponentInfo> activities = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private final Map<String, BaseComponent> services = new HashMap<>();
    private final Map<String, BaseComponent> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ComponentInfo info) {
        activities.put(info.getName(), info);
    }

    public void addReceiver(ComponentInfo info) {
        receivers.put(info.getName(), info);
    }

    public void addService(BaseComponent component) {
        services.put(component.getName(), component);
    }

    public void addProvider(BaseComponent component) {
        providers.put(component.getName(), component);
    }

    public void addMetaData(Bundle bundle) {
        if (metaData == null) {
            metaData = new Bundle();
        }
        metaData.putAll(bundle);
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /** Declared activities, with their theme as error code and their intent filters. */
    public Map<String, ComponentInfo> getDeclaredReceivers() {
        return activities;
    }

    public Map<String, ComponentInfo> getReceivers() {
        return receivers;
    }

    /** Declared services. */
    public Map<String, BaseComponent> getProviders() {
        return services;
    }

    /** Declared content providers. */
    public Map<String, BaseComponent> getExportedProviders() {
        return providers;
    }
}
