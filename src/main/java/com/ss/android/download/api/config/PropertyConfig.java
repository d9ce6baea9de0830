package com.ss.android.download.api.config;

public class PropertyConfig extends CacheCleanConfig {
    private boolean toastIntercepted;

    public void reportError(long arg0) {
    }

    public boolean isToastIntercepted() {
        return toastIntercepted;
    }
}
