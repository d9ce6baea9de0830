package com.ss.android.download.api.config;

public class CacheCleanConfig {

    public void clearCache() {
    }
}
