/*
 * Counts the frames of one Activity in five duration bands while that Activity is in the
 * foreground. The constructor registers for the application's Activity lifecycle callbacks.
 * Resuming the watched Activity calls start() when sampling is off. Pausing it clears the flag and
 * calls flushStats() so a subclass can detach its frame source, and destroying it unregisters the
 * callbacks. Subclasses feed each frame into recordFrame(), and getSnapshot() copies the counters,
 * which keep accumulating across pause and resume.
 */
package com.qq.e.comm.plugin.frame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 帧监控基础实现：
 * <ul>
 *     <li>管理Activity生命周期与采样结果</li>
 * </ul>
 */
abstract class BaseFrameMonitor implements FrameMonitor, Application.ActivityLifecycleCallbacks {
    /**
     * True between start() and the next pause; onActivityResumed calls start() only while it is
     * false, so a resume never starts twice.
     */
    protected final AtomicBoolean started;
    protected final Activity activity;
    protected final long frameIntervalNanos;
    /**
     * Per-band counts filled by recordFrame(); nothing here resets them.
     */
    protected int fastFrames;
    protected int normalFrames;
    protected int slowFrames;
    protected int jankFrames;
    protected int frozenFrames;

    /**
     * Registering with the Application delivers callbacks for every Activity, so each handler
     * below ignores all but the one given here.
     */
    public BaseFrameMonitor(Activity activity, long frameIntervalNanos) {
        this.activity = activity;
        this.frameIntervalNanos = frameIntervalNanos;
        this.started = new AtomicBoolean();
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    abstract String getTag();

    protected abstract void flushStats();

    @Override
    public Snapshot getSnapshot() {
        return new Snapshot(fastFrames, normalFrames, slowFrames, jankFrames, frozenFrames);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != this.activity) {
            return;
        }

        if (!started.get()) {
            Logger.debug(getTag(), decrypt_string.decrypt(new int[]{ 24937, 6, 7, 40, 10, 29, 0, 31, 0, 29, 16, 59, 12, 26, 28, 4, 12, 13, 83, 73, 15, 25, 26, 73, 26, 29, 8, 27, 29 }));
            start();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity != this.activity) {
            return;
        }

        Logger.debug(getTag(), decrypt_string.decrypt(new int[]{ 55779, 140, 141, 162, 128, 151, 138, 149, 138, 151, 154, 179, 130, 150, 144, 134, 135, 217, 195, 133, 147, 144, 195, 147, 130, 150, 144, 134 }));
        started.set(false);
        flushStats();
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        Logger.debug(getTag(), decrypt_string.decrypt(new int[]{ 4941, 34, 35, 12, 46, 57, 36, 59, 36, 57, 52, 9, 40, 62, 57, 63, 34, 52, 40, 41, 119, 109, 43, 61, 62, 109, 41, 40, 62, 57, 63, 34, 52 }));
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void start() {
        started.set(true);
    }

    /**
     * Only unregisters the lifecycle callbacks; it neither clears started nor calls flushStats().
     */
    @Override
    public final void stop() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * 根据阈值记录帧耗时分级。
     *
     * @param renderMs 帧耗时折合的帧间隔数。
     */
    protected void recordFrame(int renderMs) {
        // The argument is a frame time in frame intervals, not milliseconds: below 3 is fast, 3 to
        // 8 normal, 9 to 23 slow, 24 to 41 jank, 42 or more frozen. At 60 Hz a 100 ms frame is 6
        // intervals, so it counts as normal.
        if (renderMs < 3) {
            fastFrames++;
        } else if (renderMs < 9) {
            normalFrames++;
        } else if (renderMs < 24) {
            slowFrames++;
        } else if (renderMs < 42) {
            jankFrames++;
        } else {
            frozenFrames++;
        }
    }
}
