package com.bytedance.sdk.component.lb.settings;

import java.util.Map;

/** The domain config sent by the server: host mapping, failure thresholds and fetch timing. */
public class ReportConfig {
    public boolean reportEnabled = false;
    public boolean useWifi = false;
    /** Hosts that are never rewritten. */
    public Map<String, Integer> intParams;
    /** Host mapping: original host to replacement host. */
    public Map<String, String> stringParams;
    public int maxCacheSize = 10;
    public int minInterval = 60;
    public int level = 0;
    public int batchSize = 10;
    public int threadCount = 1;
    public int priority = 0;
    /** Least time between two config fetches. */
    public int intervalSeconds = 900;
    public int timeoutSeconds = 10;
    public String baseUrl = "";
    public int failCountLimit = 2;
    public int failPathLimit = 2;
    public int failIpLimit = 1;
    public int httpErrorCountLimit = 2;
    public int httpErrorPathLimit = 2;
    public int httpErrorIpLimit = 1;

    @Override
    public String toString() {
        return "ReportConfig{reportEnabled=" + reportEnabled + ", hosts=" + stringParams + ", interval=" + intervalSeconds + "}";
    }
}
