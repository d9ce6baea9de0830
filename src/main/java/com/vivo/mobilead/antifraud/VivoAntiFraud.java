package com.vivo.mobilead.antifraud;

import java.util.Set;

/**
 * The anti-fraud module's settings: the option the media hands in (app id, app key and the keys it
 * does not allow to be collected). Null until an option is set.
 */
public class VivoAntiFraud {
    public static VivoOption option;

    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final Set<String> excludedKeys;

        public VivoOption(String appId, String appKey, Set<String> excludedKeys) {
            this.appId = appId;
            this.appKey = appKey;
            this.excludedKeys = excludedKeys;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public Set<String> getExcludedKeys() {
            return excludedKeys;
        }
    }
}
