package com.ralnevan.insight.runtime;

/**
 * The remote switch that lets every crash of a group be uploaded, not only the first one.
 */
public final class RuntimeConfig {
    private RuntimeConfig() {
    }

    public static boolean isLoaded() {
        return ConfigStore.isLoaded();
    }

    public static boolean isSwitchOn() {
        return ConfigStore.resolveFlag(new String[]{"crash", "upload_all"}) == 1;
    }
}
