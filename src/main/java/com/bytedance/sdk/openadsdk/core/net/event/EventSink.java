package com.bytedance.sdk.openadsdk.core.net.event;

import com.bytedance.sdk.openadsdk.report.model.ReportRequest;

/** Where the SDK's events go to be uploaded: one event with its sampling key and priority. */
public interface EventSink {
    void report(ReportRequest request, String sampleKey, boolean highPriority);
}
