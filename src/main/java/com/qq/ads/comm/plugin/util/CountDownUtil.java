package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed: onTick every interval with the time left, onFinish
 * once it runs out. Callbacks run on the main thread.
 */
public abstract class CountDownUtil {

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /** A countdown that hands its ticks to a listener. */
    public static class ListenerCountDown extends CountDownUtil {
        private volatile TickListener listener;

        public ListenerCountDown(long totalMillis, long intervalMillis) {
            super(totalMillis, intervalMillis);
        }

        public void setListener(TickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TickListener l = listener;
            if (l != null) {
                l.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            TickListener l = listener;
            if (l != null) {
                l.onFinish();
            }
        }
    }

    private final long totalMillis;
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Time left when last paused (or started). */
    private long remaining;
    private long resumedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left;
            synchronized (CountDownUtil.this) {
                if (!running) {
                    return;
                }
                left = remaining - (SystemClock.elapsedRealtime() - resumedAt);
                if (left <= 0) {
                    running = false;
                    remaining = 0;
                }
            }
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(intervalMillis, left));
        }
    };

    public CountDownUtil(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis > 0 ? intervalMillis : 1000L;
        this.remaining = totalMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Starts (again) from the full time. */
    public synchronized void start() {
        handler.removeCallbacks(tick);
        remaining = totalMillis;
        running = false;
        resume();
    }

    public synchronized void pause() {
        if (running) {
            remaining -= SystemClock.elapsedRealtime() - resumedAt;
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void resume() {
        if (!running && remaining > 0) {
            resumedAt = SystemClock.elapsedRealtime();
            running = true;
            handler.post(tick);
        }
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Time counted so far, pauses left out. */
    public synchronized long getElapsedTime() {
        long left = running ? remaining - (SystemClock.elapsedRealtime() - resumedAt) : remaining;
        return totalMillis - Math.max(left, 0);
    }
}
