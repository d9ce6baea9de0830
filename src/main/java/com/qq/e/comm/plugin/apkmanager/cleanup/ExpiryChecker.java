/*
 * Decides cleanup for a download task: the task expires once its age exceeds three days, and
 * cleanup mode depends only on the global device configuration, not on the task.
 */
package com.qq.e.comm.plugin.apkmanager.cleanup;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;

public class ExpiryChecker implements CleanupPolicy {
    @Override
    public boolean isExpired(ApkDownloadTask task) {
        // three days in milliseconds
        long expiryThreshold = 259200000;
        long elapsed = System.currentTimeMillis() - task.getCreateTime();
        // The comparison is strict, so an age of exactly 259200000 ms is not yet expired.
        return elapsed > expiryThreshold;
    }

    @Override
    public boolean isCleanupMode(ApkDownloadTask task) {
        return PluginManager.getInstance().getConfig().getDeviceType() == ConfigMode.CLEANUP;
    }
}
