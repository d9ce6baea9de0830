package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can pause: it ticks every interval with the time left and
 * finishes when the time is up. start begins (or goes on after a pause), pause keeps the time
 * left, cancel stops it for good.
 */
public class CountdownTimer {
    private final long interval;
    private final CountdownTickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long startedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = remaining - (SystemClock.uptimeMillis() - startedAt);
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountdownTimer(long remaining, long interval, CountdownTickListener countdownTickListener) {
        this.remaining = remaining;
        this.interval = interval;
        this.listener = countdownTickListener;
    }

    public void start() {
        if (running || remaining <= 0) {
            return;
        }
        running = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, remaining - (SystemClock.uptimeMillis() - startedAt));
    }

    public void onTick(long arg0) {
        if (listener != null) {
            listener.onTick(arg0);
        }
    }

    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void cancel() {
        running = false;
        remaining = 0;
        handler.removeCallbacks(tick);
    }

    public static interface CountdownTickListener {
        void onTick(long arg0);
        void onFinish();
    }
}
