/*
 * Retries the start of a download per package name with doubling delays until the callback reports
 * it ready and a start is allowed, or the delay limit is passed. enqueue records a package and
 * schedules the first RetryTask after 2000 ms; each run either starts the download, gives up, or
 * stores a doubled delay in the shared map and schedules itself again. The map both marks a
 * package as pending and carries its current delay, and every finished outcome removes the entry
 * and reports a status code.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.ads.comm.plugin.util.ConfigChecker;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 负责任务重试
 */
final class DownloadRetryScheduler {
    /**
     * Read once when the class loads: the stored value, default 64, is in seconds, giving 64000
     * ms.
     */
    private static final long maxDelay = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{29309, 30, 20, 16, 9}), 64) * 1000L;
    /**
     * True when the stored setting equals 1, which is also the default, so by default the
     * foreground check in run never applies.
     */
    private static final boolean ignoreNetworkLimit = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{39543, 22, 30, 20, 0, 30, 21, 16}), 1) == 1;

    /**
     * Package name to its current retry delay in ms; presence means a retry chain is active.
     */
    private final Map<String, Long> pendingTasks = new ConcurrentHashMap<>();                                                    // 待发起的任务
    private final DownloadCallback callback;

    DownloadRetryScheduler(DownloadCallback callback) {
        this.callback = callback;
    }

    void enqueue(String packageName) {
        synchronized (this) {
            // Only the first enqueue for a package schedules a task; repeated calls while pending
            // reset the backoff to 2000 ms instead of starting a second chain.
            if (pendingTasks.get(packageName) == null) {
                scheduleRetry(packageName, 2000L);
            }
            pendingTasks.put(packageName, 2000L);
            ApkDownloadTask task = new ApkDownloadTask(packageName);
            // The task is built with the single-string constructor, so the package name is held as
            // its posId.
            ApkDownloadReporter.reportTaskCode(1100919, task, 0);
        }
    }

    void scheduleRetry(String packageName, long delay) {
        synchronized (this) {
            ThreadUtil.scheduler.schedule(new RetryTask(packageName, delay), delay, TimeUnit.MILLISECONDS);
        }
    }

    interface DownloadCallback {
        void startDownload(String packageName);

        boolean isReady(String pkg);
    }

    private class RetryTask implements Runnable {

        private final String packageName;
        private final long delay;

        public RetryTask(String packageName, long delay) {
            this.packageName = packageName;
            this.delay = delay;
        }

        /**
         * Uses the stored delay, or this task's own delay if the entry was removed, and gives up
         * with -1 only once that delay exceeds maxDelay. With the default limit the waits are
         * 2000, 4000, 8000, 16000, 32000, 64000 and 128000 ms: at 64000 it still doubles, and at
         * 128000 it returns -1.
         */
        private long nextDelay() {
            Long tempDelay = pendingTasks.get(packageName);
            tempDelay = tempDelay == null ? delay : tempDelay;
            if (tempDelay > maxDelay) {
                return -1;
            }
            return tempDelay * 2;
        }

        @Override
        public void run() {
            boolean startDownload = false;
            int state = 1;                                                                        // 默认等待开始下载
            ApkDownloadTask pending = new ApkDownloadTask(packageName);
            // When the callback is missing or not ready, no retry is scheduled; state 1 is
            // reported and the entry is removed.
            if (callback != null && callback.isReady(packageName)) {
                // A start that the enabled config, the ignoreNetworkLimit setting and a background
                // app all block reports state 4 and ends the chain without retrying.
                if (ConfigChecker.isEnabled(decrypt_string.decrypt(new int[]{19515, 83, 82, 94, 82, 89})) && !ignoreNetworkLimit && !ForegroundTracker.getInstance().isForeground()) {
                    state = 4;
                } else if (DialogModeChecker.canStart(ApkStateCache.getInstance().checkInstalled(PluginManager.getInstance().getContext(), packageName))) {
                    startDownload = true;
                    state = 2;                                                                    // 即将开始下载
                } else {
                    // Only this branch keeps the package pending and reschedules; it returns early
                    // so the shared report-and-remove at the end is skipped.
                    long tempDelay = nextDelay();
                    if (tempDelay > 0) {                                                        // 寻找下一次重试间隔
                        pendingTasks.put(packageName, tempDelay);
                        scheduleRetry(packageName, tempDelay);
                    } else {                                                                    // 重试满了
                        ApkDownloadReporter.reportTaskCode(1100918, pending, 3);
                        pendingTasks.remove(packageName);
                    }
                    return;
                }
            }
            if (startDownload) {
                // Runs outside the lock, and before the map entry is removed, so an enqueue during
                // startDownload only resets the delay and schedules nothing.
                callback.startDownload(packageName);
            }
            ApkDownloadReporter.reportTaskCode(1100918, pending, state);
            pendingTasks.remove(packageName);
        }
    }
}
