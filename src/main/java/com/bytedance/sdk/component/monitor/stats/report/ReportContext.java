package com.bytedance.sdk.component.monitor.stats.report;

/** App and SDK descriptions added to every request report; set by the SDK at start-up. */
public class ReportContext {
    public static volatile String appInfo;
    public static volatile String sdkInfo;
}
