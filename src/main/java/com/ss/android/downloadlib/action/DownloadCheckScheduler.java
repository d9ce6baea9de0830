/*
 * Tells a callback, after a delay, whether the app was still in the background when that delay ran
 * out. The single instance records the time of each return to the foreground. Each scheduled task
 * compares that time with its own delay and calls back false or true.
 */
package com.ss.android.downloadlib.action;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker.ForegroundListener;

/**
 * 根据前后台状态延迟回调检查结果的调度器
 * */
public class DownloadCheckScheduler implements ForegroundListener {
    /**
     * Written on each onForeground and read by delayed tasks on other threads, hence volatile. It
     * stays 0 until the first return to the foreground.
     */
    private volatile long lastActiveTime = 0;

    public static DownloadCheckScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static DownloadCheckScheduler INSTANCE = new DownloadCheckScheduler();
    }

    private DownloadCheckScheduler() {
        ForegroundTracker.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onBackground() {
    }

    /**
     * 延迟检查前后台状态并回调结果
     *
     * @param checkCallback   检查结果回调
     * @param delayMillis 延迟多少毫秒进行检查
     */
    public void scheduleCheck(final CheckCallback checkCallback, final long delayMillis) {
        if (checkCallback == null) return;

        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                // 处于后台且距上次回到前台超过指定时长时回调 false
                if (ForegroundTracker.getInstance().isInBackground() && System.currentTimeMillis() - lastActiveTime > delayMillis) {
                    // False only when both tests hold. For example, with a 5000 ms delay, a return
                    // to the foreground 3 s before the check gives 3000 > 5000 as false, so the
                    // callback still gets true.
                    checkCallback.onResult(false);
                } else {
                    checkCallback.onResult(true);
                }
            }
        }, delayMillis);
    }

    public void checkAfterDefaultDelay(CheckCallback checkCallback) {
        scheduleCheck(checkCallback, 5 * 1000);
    }

    public void checkWithConfiguredDelay(CheckCallback checkCallback) {
        if (checkCallback == null) return;

        int guideShowTime = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{7885, 174, 165, 168, 174, 166, 146, 172, 163, 146, 191, 168, 190, 184, 161, 185, 146, 169, 168, 161, 172, 180}), 20 * 60);

        // Values of zero or less fall back to the default. The value is in seconds, so the
        // default 20 * 60 gives a 20 minute wait.
        guideShowTime = guideShowTime > 0 ? guideShowTime : 20 * 60;

        // Multiplied as long, so the default 1200 s becomes 1,200,000 ms.
        scheduleCheck(checkCallback, guideShowTime * 1000L);
    }
}
