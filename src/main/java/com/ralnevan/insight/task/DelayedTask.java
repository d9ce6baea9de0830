package com.ralnevan.insight.task;

import android.os.Handler;

/**
 * A task that runs on the monitor's handler some time after it is started.
 */
public abstract class DelayedTask implements Runnable {
    private final Handler handler;
    private final long delay;

    DelayedTask(Handler handler, long delay) {
        this.handler = handler;
        this.delay = delay;
    }

    public final long getDelay() {
        return delay;
    }

    public final void start() {
        postDelayed(delay);
    }

    public final void postDelayed(long delayMs) {
        handler.postDelayed(this, delayMs);
    }
}
