package com.bytedance.sdk.component.image.http;

/** Times of one network fetch: start, response, end (ms). */
public class TimingInfo {
    private long start;
    private long responseTime;
    private long endTime;

    public void setStart(long start) {
        this.start = start;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
