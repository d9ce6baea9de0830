package com.qq.e.comm.plugin.frame;

import android.app.Activity;
import android.view.Choreographer;

/**
 * Frame counting before Android 7 (no window frame metrics): the time between two Choreographer
 * frame callbacks, in frame intervals, classes each frame.
 */
class ChoreographerFrameMonitor extends BaseFrameMonitor implements Choreographer.FrameCallback {
    private static final String TAG = "c";
    private long lastFrameNanos;

    ChoreographerFrameMonitor(Activity activity, long frameIntervalNanos) {
        super(activity, frameIntervalNanos);
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    protected void flushStats() {
        Choreographer.getInstance().removeFrameCallback(this);
        lastFrameNanos = 0;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!started.get()) {
            return;
        }
        if (lastFrameNanos != 0) {
            recordFrame((int) ((float) (frameTimeNanos - lastFrameNanos) / frameIntervalNanos));
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void start() {
        super.start();
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
