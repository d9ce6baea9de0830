package com.ss.android.download.api.config;

public class ExtraConfig {
    private boolean enabled;
    private boolean disabled;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
