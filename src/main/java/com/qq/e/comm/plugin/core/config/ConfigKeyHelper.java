package com.qq.e.comm.plugin.core.config;

/** Config keys scoped to one placement: the setting's name joined with the placement id. */
public final class ConfigKeyHelper {
    private ConfigKeyHelper() {
    }

    public static String buildKey(String name, String posId) {
        return name + "_" + posId;
    }
}
