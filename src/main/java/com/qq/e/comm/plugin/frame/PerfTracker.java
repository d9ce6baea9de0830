package com.qq.e.comm.plugin.frame;

import android.os.SystemClock;

import com.qq.ads.comm.plugin.util.Logger;

/** Marks the steps of showing an ad (1: its Activity is being started) with the time since the last mark, in the log. */
public class PerfTracker {
    private static final String TAG = "PerfTracker";
    private static final PerfTracker INSTANCE = new PerfTracker();

    private int step;
    private long lastMark = SystemClock.elapsedRealtime();

    public static PerfTracker getInstance() {
        return INSTANCE;
    }

    public synchronized PerfTracker setStep(int step) {
        this.step = step;
        return this;
    }

    public synchronized void commit() {
        long now = SystemClock.elapsedRealtime();
        Logger.debug(TAG, "step " + step + " after " + (now - lastMark) + " ms");
        lastMark = now;
    }
}
