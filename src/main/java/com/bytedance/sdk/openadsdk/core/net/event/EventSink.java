package com.bytedance.sdk.openadsdk.core.net.event;

import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.report.model.ReportRequest;

/** Where the SDK's events go to be uploaded: one event with its sampling key and priority, or a stat request. */
public interface EventSink {
    void report(ReportRequest request, String sampleKey, boolean highPriority);

    /** Queues a stat request on the stat log. */
    default void enqueue(com.bytedance.sdk.openadsdk.stats.task.ReportRequest request) {
        ReportManager.getInstance().submit(request);
    }
}
