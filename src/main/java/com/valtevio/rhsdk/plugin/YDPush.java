package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Facade over the push plugin that PluginFactory loads with id 3.
 */
public class YDPush {

    private static YDPush instance;

    private YDPush() {
    }

    public static YDPush getInstance() {
        if (instance == null) {
            instance = new YDPush();
        }
        return instance;
    }

    public void init() {
        PluginFactory.getInstance().initPlugin(3);
    }
}
