package com.ralnevan.insight;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The host's settings of the monitor: where reports and the config request go, and its switches.
 * With no upload address the uploads fail and the crash files stay for a later start.
 */
public final class InsightConfig {
    private static final long LAUNCH_CRASH_INTERVAL = 8000L;

    private String identifier = "";
    private String uploadUrl;
    private String configUrl;
    private boolean debugMode;
    private final Set<String> ignoredDigests = new HashSet<>();
    private final Map<String, String> customData = new HashMap<>();

    public String getIdentifier() {
        return identifier;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /** A crash this long after the launch or sooner counts as a launch crash. */
    public long getLaunchCrashInterval() {
        return LAUNCH_CRASH_INTERVAL;
    }

    /** Crashes whose stack digest is listed are not reported. */
    public boolean isCrashIgnored(String digest) {
        return ignoredDigests.contains(digest);
    }

    /** The host's application performance monitor runs beside this one. */
    public boolean isApmExists() {
        return false;
    }

    public boolean isEnsureEnable() {
        return true;
    }

    public String getSessionId() {
        return null;
    }

    public String getVersion() {
        return "1.0";
    }

    public Map<String, String> getCustomData() {
        return Collections.unmodifiableMap(customData);
    }
}
