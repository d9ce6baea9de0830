package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * A scene animation parsed from its tag: the manager hands it the time since its start on each
 * frame, looping over its duration, while it runs.
 */
public abstract class SceneAnimation {
    private long startTime;
    private long pausedAt = -1;
    private volatile boolean running;

    public abstract long getDuration();

    /** Applies the state at this time (milliseconds from the start of the loop). */
    public abstract void applyTime(long time);

    public abstract boolean parse(XmlPullParser parser);

    /** Runs from now on; the animations made by the engine itself start this way. */
    protected void initialize() {
        start();
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        pausedAt = -1;
        running = true;
    }

    public void stop() {
        running = false;
        pausedAt = -1;
    }

    public void pause() {
        if (running) {
            pausedAt = SystemClock.uptimeMillis();
            running = false;
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            running = true;
        }
    }

    /** Back to the first frame. */
    public void reset() {
        startTime = SystemClock.uptimeMillis();
        applyTime(0);
    }

    final void tick(long now) {
        if (!running) {
            return;
        }
        long elapsed = now - startTime;
        long duration = getDuration();
        applyTime(duration > 0 ? elapsed % (duration + 1) : elapsed);
    }
}
