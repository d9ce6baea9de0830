package com.bytedance.sdk.openadsdk.core.stats;

/** Where an ad video's page records what its video controls did (the control and the position, ms). */
public interface StatsRecorder {
    void record(String control, long position);
}
