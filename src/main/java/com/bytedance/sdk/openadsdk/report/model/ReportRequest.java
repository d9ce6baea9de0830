package com.bytedance.sdk.openadsdk.report.model;

import com.bytedance.sdk.openadsdk.core.payload.TaskResult;

import java.util.UUID;

/** One event to upload: its record as JSON, its tag and whether it goes first; each has its own id. */
public class ReportRequest {
    private final String id = UUID.randomUUID().toString();
    private final TaskResult event;
    private final String tag;
    private final boolean highPriority;

    public ReportRequest(TaskResult event, String tag, boolean highPriority) {
        this.event = event;
        this.tag = tag;
        this.highPriority = highPriority;
    }

    public String getId() {
        return id;
    }

    public TaskResult getEvent() {
        return event;
    }

    public String getTag() {
        return tag;
    }

    public boolean isHighPriority() {
        return highPriority;
    }
}
