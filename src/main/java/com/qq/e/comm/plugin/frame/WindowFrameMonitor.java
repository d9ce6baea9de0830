/*
 * Feeds BaseFrameMonitor from the window's per-frame metrics, available from Android N. start()
 * attaches the listener with a main-thread Handler. Each reported frame after the first is
 * converted to frame intervals and recorded, and flushStats() on pause detaches the listener
 * again.
 */
package com.qq.e.comm.plugin.frame;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

/**
 * 窗口级帧监控实现：
 * <ul>
 *     <li>基于OnFrameMetrics采样</li>
 * </ul>
 */
class WindowFrameMonitor extends BaseFrameMonitor implements Window.OnFrameMetricsAvailableListener {
    private static final String TAG = "d";
    private final Handler mainHandler;

    /**
     * 创建窗口帧监控实例。
     *
     * @param activity 被监控Activity。
     * @param frameIntervalNanos 帧间隔。
     */
    public WindowFrameMonitor(Activity activity, long frameIntervalNanos) {
        super(activity, frameIntervalNanos);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    protected void flushStats() {
        // Removing a listener that is not attached throws IllegalArgumentException; it is caught
        // and logged so a pause without an earlier start does not crash.
        try {
            activity.getWindow().removeOnFrameMetricsAvailableListener(this);
        } catch (IllegalArgumentException e) {
            Logger.error(getTag(), decrypt_string.decrypt(new int[]{ 60354, 176, 167, 175, 173, 180, 167, 141, 172, 132, 176, 163, 175, 167, 143, 167, 182, 176, 171, 161, 177, 131, 180, 163, 171, 174, 163, 160, 174, 167, 142, 171, 177, 182, 167, 172, 167, 176, 226, 164, 163, 171, 174 }));
        }
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        FrameMetrics metrics = new FrameMetrics(frameMetrics);
        // The first drawn frame is skipped and not counted.
        boolean appToFirst = metrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1;

        if (appToFirst) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 14420, 59, 58, 18, 38, 53, 57, 49, 25, 49, 32, 38, 61, 55, 39, 21, 34, 53, 61, 56, 53, 54, 56, 49, 120, 116, 61, 51, 58, 59, 38, 49, 116, 50, 61, 38, 39, 32, 18, 38, 53, 57, 49 }));
            return;
        }

        long appnRenderNanos = metrics.getMetric(FrameMetrics.TOTAL_DURATION);
        // Total frame time over the interval, truncated: 40 ms at 60 Hz is 40,000,000 / 16,666,666
        // ≈ 2.4, recorded as 2, a fast frame.
        recordFrame((int) ((float) appnRenderNanos / frameIntervalNanos));
    }

    @Override
    public void start() {
        // super.start() sets the started flag before the listener is attached.
        super.start();
        activity.getWindow().addOnFrameMetricsAvailableListener(this, mainHandler);
    }
}
