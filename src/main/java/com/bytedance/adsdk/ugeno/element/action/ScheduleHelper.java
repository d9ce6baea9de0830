package com.bytedance.adsdk.ugeno.element.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Makes timers for widgets' timed actions; a timer ticks on the main thread every interval seconds. */
public class ScheduleHelper {

    public interface Listener {
        /** times counts the ticks since start, from 1. */
        void onTick(int times);
    }

    public Task create(Context context) {
        return new Task();
    }

    public static class Task implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long intervalMillis = 1000;
        private int times;
        private boolean running;
        private Listener listener;

        /** Interval in seconds. */
        public void setInterval(float seconds) {
            this.intervalMillis = (long) (seconds * 1000);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void start() {
            stop();
            times = 0;
            running = true;
            handler.postDelayed(this, intervalMillis);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            times++;
            handler.postDelayed(this, intervalMillis);
            if (listener != null) {
                listener.onTick(times);
            }
        }
    }
}
