package com.ralnevan.insight.runtime;

/**
 * How long a fetched remote setting stays fresh before it is fetched again.
 */
public final class ConfigTimeout {
    private static final long DEFAULT_TIMEOUT = 60 * 60 * 1000L;

    private ConfigTimeout() {
    }

    public static long getTimeout(String key) {
        return ConfigStore.getTimeout(key, DEFAULT_TIMEOUT);
    }
}
