package com.bytedance.sdk.openadsdk.stats.task;

import com.bytedance.sdk.openadsdk.core.payload.TaskResult;

/** A stat report whose record is built when the reporter runs it, off the caller's thread. */
public abstract class ReportRequest {
    public abstract TaskResult build() throws Exception;
}
