package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Facade over the analytics plugin that PluginFactory loads with id 5.
 */
public class YDAnalytics {

    private static YDAnalytics instance;

    private YDAnalytics() {
    }

    public static YDAnalytics getInstance() {
        if (instance == null) {
            instance = new YDAnalytics();
        }
        return instance;
    }

    public void init() {
        PluginFactory.getInstance().initPlugin(5);
    }
}
