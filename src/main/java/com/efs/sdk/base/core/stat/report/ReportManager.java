package com.efs.sdk.base.core.stat.report;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.stat.cache.SpecialLogSender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's own statistics: the requests it made by reply, and the flow limits it hit, which are
 * sent as statistics events.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static final class Stats {
        public final AtomicInteger requestCount = new AtomicInteger();
        public final Map<String, AtomicInteger> replies = new ConcurrentHashMap<>();
    }

    public static final class ReportConfig {
        public String appKey;
    }

    public final Stats stats = new Stats();
    public final SpecialLogSender sender = new SpecialLogSender();
    public final ReportConfig reportConfig = new ReportConfig();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        ReportConfig config = INSTANCE.reportConfig;
        if (config.appKey == null && ControllerCenter.getGlobalEnvStruct() != null) {
            config.appKey = ControllerCenter.getGlobalEnvStruct().getAppid();
        }
        return INSTANCE;
    }

    /** Counts a reply by its HTTP and business codes. */
    public void record(String httpCode, String bizCode, String url) {
        String key = httpCode + "_" + bizCode;
        AtomicInteger count = stats.replies.get(key);
        if (count == null) {
            stats.replies.putIfAbsent(key, new AtomicInteger());
            count = stats.replies.get(key);
        }
        count.incrementAndGet();
    }

    public void reportOverLimitKey(int configVersion, String key) {
        sender.send(new StatEvent("flow", "limit_key", reportConfig.appKey).put("cver", configVersion).put("key", key));
    }

    public void reportOverLimit(int configVersion) {
        sender.send(new StatEvent("flow", "limit", reportConfig.appKey).put("cver", configVersion));
    }
}
