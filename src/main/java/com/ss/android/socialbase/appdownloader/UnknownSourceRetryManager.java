/*
 * Serializes install attempts, identified by download id, so that one is started at a time.
 * enqueue either dispatches an id straight to DownloadInstallHelper.installIfFileExists or parks
 * it in a small deduplicated queue. The queue is drained one id per step on the main thread. A
 * drain is triggered by an update through onDownloadInfoUpdated, by the app coming to the
 * foreground after a configured minimum interval, or by a 20-second timer that keeps a stalled id
 * from blocking the rest. Dispatches are throttled to one per second, and the class also holds a
 * one-shot soft reference to a JumpUnknownSourceActivity.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class UnknownSourceRetryManager {

    private UnknownSourceRetryManager() {
        // Registered once in the private constructor, so the singleton keeps listening for
        // foreground changes for as long as it exists.
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingIds.isEmpty()) {
                    return;
                }
                // The minimum interval defaults to 2 minutes (120000 ms) and can be overridden by
                // a settings key.
                long minInterval = DownloadSettings.getDefault()
                        .getLong(decrypt_string.decrypt(new int[]{60833, 200, 207, 210, 213, 192, 205, 205, 254, 206, 207, 254, 211, 196, 210, 212, 204, 196, 254, 200, 207, 210, 213, 192, 205, 205, 254, 200, 207, 213, 196, 211, 215, 192, 205}), 2 * 60 * 1000);
                // Worked case: with the default 120000 ms and 30000 ms elapsed since the last
                // foreground drain, the drain is posted 90000 ms later instead of running now, and
                // only if no drain is already waiting on the handler.
                long elapsed = System.currentTimeMillis() - lastScheduleTime;
                if (elapsed < minInterval) {
                    if (!handler.hasCallbacks(drainRunnable)) {
                        handler.postDelayed(drainRunnable, minInterval - elapsed);
                    }
                    return;
                }
                // lastScheduleTime is updated only here, so the interval is measured between
                // foreground-triggered drains, not between timer or update drains.
                lastScheduleTime = System.currentTimeMillis();
                drainQueue();
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * Polling, trimming and offering on this queue are done while synchronized on the queue
     * itself.
     */
    private final Queue<Integer> pendingIds = new ArrayDeque<>();
    private long lastScheduleTime;

    /**
     * A soft reference lets the held activity still be collected. getActivity hands it out once
     * and then clears it.
     */
    private SoftReference<JumpUnknownSourceActivity> activityRef;

    /**
     * Set when a dispatch returns 1 and cleared when a drain finds the queue empty. While it is
     * set, enqueue stops dispatching directly on devices below Android 10.
     */
    private boolean dispatchPending = false;

    private long lastDispatchTime;
    /**
     * Main-looper handler, so the drain timer and the deferred enqueue retries run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            drainQueue();
        }
    };

    /**
     * 从队列中取出一个下载任务，并尝试安装
     * <p>
     * 本方法会确保每次只会调起一个安装任务
     * <p>
     * 为了防止可能失败的 id 堵住，这里会在弹出
     * 后立即开启一个 timer，在 timer 超时后，仍未收到 DownloadInfo insert/update，
     * 则将放行下一个安装任务
     */
    private void drainQueue() {

        // On Android 10 and above nothing is dispatched while the app is in the background. Ids
        // stay queued until a later foreground or update event drains again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !ForegroundTracker.getInstance().isForeground()) {
            return;
        }

        Integer id;
        synchronized (pendingIds) {
            id = pendingIds.poll();
        }
        // 先取消掉预约的 callback
        handler.removeCallbacks(drainRunnable);
        if (id != null) {
            final Context appContext = DownloadComponentRegistry.getAppContext();
            // Installation is always started on the main thread. From another thread it is posted
            // instead, capturing the id polled above.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchNow(appContext, id, false);
                    }
                });
            } else {
                dispatchNow(appContext, id, false);
            }
            // Timeout: if no update calls drainQueue within 20 seconds, this timer moves on to the
            // next id.
            handler.postDelayed(drainRunnable, 20000);
        } else {
            // An empty poll resets the pending flag, so the next enqueue can again dispatch
            // immediately.
            dispatchPending = false;
        }
    }

    /**
     * 这里收到已知的 insert/update，可以放行下一个了
     */
    void onDownloadInfoUpdated(DownloadInfo downloadInfo, String status) {

        // Any non-empty status advances the queue; the info is only null-checked and is not
        // matched against the dispatched id.
        if (downloadInfo == null || TextUtils.isEmpty(status)) {
            return;
        }

        drainQueue();

    }

    public static UnknownSourceRetryManager getInstance() {
        // Holder-class idiom: the instance and its foreground listener are created on the first
        // call, and class initialization makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UnknownSourceRetryManager INSTANCE = new UnknownSourceRetryManager();
    }


    /**
     * 添加一个安装任务，将其加到队列中
     * <p>
     * 当前台时，直接触发安装
     * <p>
     * 在间隔内时，1 秒后再尝试
     */
    public int enqueue(final Context context, final int id, final boolean actionHandledByUser) {

        // A user-initiated action skips the throttle, the queue and the foreground checks.
        if (actionHandledByUser) {
            return dispatchNow(context, id, actionHandledByUser);
        }

        // Within 1000 ms of the last dispatch, the same call is retried 1 second later and 1 is
        // returned at once.
        if (isThrottled()) {
            // 还处在节流状态，暂时先不操作
            // 1s 后再尝试 enqueue
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enqueue(context, id, actionHandledByUser);
                }
            }, 1000);
            return 1;
        }

        if (ForegroundTracker.getInstance().isForeground()) {
            // 直接安装
            DownloadLogger.info(decrypt_string.decrypt(new int[]{30018, 46, 39, 35, 52, 39, 49}), decrypt_string.decrypt(new int[]{51083, 228, 229, 171, 205, 228, 249, 238, 236, 249, 228, 254, 229, 239}));
            return dispatchNow(context, id, actionHandledByUser);
        }

        // While polling is active, the id is neither dispatched nor queued, and the method just
        // returns 1.
        if (UnknownSourceInstaller.isPollingActive()) {
            return 1;
        }

        // cached is true only below Android 10. There the first id, with an empty queue and no
        // pending dispatch, is installed at once, and later ids wait in the queue.
        boolean cached = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        boolean immediate = pendingIds.isEmpty() && !dispatchPending && cached;
        if (immediate) {
            return dispatchNow(context, id, actionHandledByUser);
        }

        // 不是马上安装，放入队列缓存
        int unknownSourceInstallCacheSize = DownloadSettings.getDefault()
                .getInt(decrypt_string.decrypt(new int[]{7719, 78, 73, 84, 83, 70, 75, 75, 120, 86, 82, 66, 82, 66, 120, 84, 78, 93, 66}), 3);
        // Trimming drops the oldest ids before the new one is offered. With the default limit of
        // 3, a queue of 4 is cut to 3, and the new id brings it back to 4.
        synchronized (pendingIds) {
            while (pendingIds.size() > unknownSourceInstallCacheSize) {
                pendingIds.poll();
            }
        }

        // Below Android 10, the drain timer is restarted with a per-task delay of 20000 ms by
        // default, replacing any earlier timer.
        if (cached) {
            handler.removeCallbacks(drainRunnable);
            DownloadSettings downloadSettings = DownloadSettings.getByTaskId(id);
            long time = downloadSettings.getLong(decrypt_string.decrypt(new int[]{14630, 79, 72, 85, 82, 71, 74, 74, 121, 87, 83, 67, 83, 67, 121, 82, 79, 75, 67, 73, 83, 82}),20000);
            handler.postDelayed(drainRunnable, time);
        }
        synchronized (pendingIds) {
            // An id that is already waiting is not added again, so a repeated enqueue keeps the
            // id's original position.
            if (!pendingIds.contains(id)) {
                pendingIds.offer(id);
            }
        }

        return 1;
    }

    private boolean isThrottled() {
        // True for 1000 ms after each dispatch, measured from the lastDispatchTime set in
        // dispatchNow.
        return System.currentTimeMillis() - lastDispatchTime < 1000;
    }

    private int dispatchNow(final Context context, final int id, final boolean actionHandledByUser) {
        // A result of 1 marks a dispatch as in flight, while other results leave dispatchPending
        // as it was. The dispatch time is recorded either way for the throttle.
        int ret = DownloadInstallHelper.installIfFileExists(context, id, actionHandledByUser);
        // 返回 1 时，后续任务改为排队等待
        if (ret == 1) {
            dispatchPending = true;
        }
        lastDispatchTime = System.currentTimeMillis();
        return ret;
    }

    public void setActivity(JumpUnknownSourceActivity activity) {
        // Replaces any earlier reference, so only the latest activity is kept.
        this.activityRef = new SoftReference<>(activity);
    }

    public JumpUnknownSourceActivity getActivity() {
        SoftReference<JumpUnknownSourceActivity> ref = this.activityRef;
        JumpUnknownSourceActivity activity = ref == null ? null : ref.get();
        // Cleared on read, so a second call returns null until setActivity is called again.
        this.activityRef = null;
        return activity;
    }
}
