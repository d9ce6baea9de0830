package com.qq.e.comm.plugin.apkmanager.cleanup;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

/** When a kept download task is dropped, and when a flagged task may download. */
public interface CleanupPolicy {
    boolean isExpired(ApkDownloadTask task);

    /** True when the device is on the network that flagged tasks wait for. */
    boolean isCleanupMode(ApkDownloadTask task);
}
