package com.vivo.adloadsdk.activity;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a loaded ad plugin runs in: the app's context with the plugin's class loader.
 */
public class PluginApplication extends ContextWrapper {
    private final ClassLoader pluginClassLoader;

    public PluginApplication(Context base, ClassLoader pluginClassLoader) {
        super(base);
        this.pluginClassLoader = pluginClassLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return pluginClassLoader;
    }
}
