package com.qq.e.comm.plugin.core.json;

/** The config layer kept in its own file, read by section (ConfigStore.getWithKey). */
class ConfigCache extends JsonStore {
    ConfigCache() {
        super();
    }

    ConfigCache(String jsonString) {
        super(jsonString);
    }
}
