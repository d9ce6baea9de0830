package com.bytedance.sdk.openadsdk.core.stats;

/** A summary of one round of device and app identifier reads: how many were read, how many came back empty. */
public class DeviceStats {
    private int readCount;
    private int emptyCount;

    public synchronized void record(String value) {
        readCount++;
        if (value == null || value.length() == 0) {
            emptyCount++;
        }
    }
}
