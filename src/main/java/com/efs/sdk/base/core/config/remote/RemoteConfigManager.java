package com.efs.sdk.base.core.config.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings that the log server hands down: the upload address (from the host's settings until
 * the server gives one), the config version and the flow limits per key.
 */
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    /** The server's config as last received. */
    public static final class RemoteConfig {
        public volatile int mConfigVersion;
        final Map<String, String> flowLimits = new HashMap<>();
    }

    public final RemoteConfig remoteConfig = new RemoteConfig();
    private volatile String uploadUrl;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void setUploadUrl(String url) {
        uploadUrl = url;
    }

    /** The address logs are posted to; the same for code logs. */
    public String getUploadUrl(boolean codeLog) {
        return uploadUrl;
    }

    public Map<String, String> getFlowLimitConfig() {
        return remoteConfig.flowLimits;
    }

    public void setConfigVersion(int version) {
        remoteConfig.mConfigVersion = version;
    }
}
