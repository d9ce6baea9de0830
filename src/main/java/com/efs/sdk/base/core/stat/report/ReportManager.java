package com.efs.sdk.base.core.stat.report;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.cache.SpecialLogSender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's own statistics: the requests it made by reply, and the sender of its statistics events.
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

    /** A key's flow limit hit. The tree names no statistics event for it, so none is sent. */
    public void reportOverLimitKey(int configVersion, String key) {
    }

    /** The whole flow's limit hit; as for a key, no event is sent. */
    public void reportOverLimit(int configVersion) {
    }
}
