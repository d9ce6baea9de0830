package com.vivo.adloadsdk.activity;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.adloadsdk.manager.entity.AdRecord;

/**
 * The context a loaded ad plugin runs in: the app's context with the plugin's class loader.
 */
public class PluginApplication extends ContextWrapper {
    private final AdRecord record;
    private final ClassLoader pluginClassLoader;

    public PluginApplication(Context base, AdRecord record, ClassLoader pluginClassLoader) {
        super(base);
        this.record = record;
        this.pluginClassLoader = pluginClassLoader;
    }

    public AdRecord getRecord() {
        return record;
    }

    @Override
    public ClassLoader getClassLoader() {
        return pluginClassLoader;
    }
}
