package com.valtevio.rhsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The developer's key/value settings that PluginFactory reads from the config shipped with the app.
 */
public class SDKParams {

    private final Map<String, String> configs;

    public SDKParams(Properties properties) {
        configs = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            configs.put(key, properties.getProperty(key));
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(configs.get(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(configs.get(key));
    }

    @Override
    public String toString() {
        return configs.toString();
    }
}
