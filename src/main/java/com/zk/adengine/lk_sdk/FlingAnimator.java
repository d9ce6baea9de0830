package com.zk.adengine.lk_sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a fling back over a distance on the main thread: the listener gets the distance still left
 * on each frame, falling to 0, then the end. The fling lasts the distance at the given speed (units
 * per second), at least the given duration in ms; without a speed above 0, just the duration.
 * Values, when given, are the fractions of the way reached at even steps of the time (a curve from
 * start to end).
 */
public class FlingAnimator {
    private static final long FRAME_MS = 16L;

    public interface FlingListener {
        void onMove(float progress);

        void onEnd();
    }

    public void start(float speed, float duration, final float distance, final FlingListener listener,
                      final float[] values) {
        final long total = (long) Math.max(duration, speed > 0.0F ? distance / speed * 1000.0F : 0.0F);
        final long startTime = SystemClock.uptimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1.0F, (SystemClock.uptimeMillis() - startTime) / (float) total);
                listener.onMove(distance * (1.0F - curve(t, values)));
                if (t < 1.0F) {
                    handler.postDelayed(this, FRAME_MS);
                } else {
                    listener.onEnd();
                }
            }
        });
    }

    private static float curve(float t, float[] values) {
        if (values == null || values.length == 0) {
            return t;
        }
        if (values.length == 1) {
            return t * values[0];
        }
        float pos = t * (values.length - 1);
        int i = Math.min((int) pos, values.length - 2);
        return values[i] + (values[i + 1] - values[i]) * (pos - i);
    }
}
