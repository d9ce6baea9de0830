package com.bytedance.sdk.openadsdk.core.device;

import android.os.Environment;

/** Device values the device payloads carry that are read once per process: the free space of the data partition, in bytes. */
public final class AdConstants {
    public static final long value = freeSpace();

    private AdConstants() {
    }

    private static long freeSpace() {
        try {
            return Environment.getDataDirectory().getFreeSpace();
        } catch (Throwable e) {
            return -1L;
        }
    }
}
