package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.smallcard.SmallCard;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Told when the window that shows an ad gains or loses focus. getInstance gives the shared
 * receiver that times exposures: a scheduled exposure report runs once the ad has stayed on screen
 * for EXPOSURE_MILLIS, unless its task (keyed by the ad's end time) is paused or cancelled first.
 */
public interface TaskStatusReceiver {
    long EXPOSURE_MILLIS = 1000L;

    void onWindowFocusChanged(boolean hasFocus);

    default void scheduleTask(SmallCard card, AdConfig config, SafeRunnable task, AdInfo adInfo) {
    }

    default void pauseTask(long taskId) {
    }

    default void cancelTask(long taskId) {
    }

    static TaskStatusReceiver getInstance() {
        return ExposureTimer.INSTANCE;
    }

    final class ExposureTimer implements TaskStatusReceiver {
        static final ExposureTimer INSTANCE = new ExposureTimer();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<Long, Runnable> tasks = new HashMap<>();

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
        }

        @Override
        public synchronized void scheduleTask(SmallCard card, AdConfig config, final SafeRunnable task, AdInfo adInfo) {
            if (task == null || adInfo == null) {
                return;
            }
            final long id = adInfo.getEndTime();
            cancelTask(id);
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    synchronized (ExposureTimer.this) {
                        if (tasks.remove(id) == null) {
                            return;
                        }
                    }
                    task.run();
                }
            };
            tasks.put(id, wrapper);
            handler.postDelayed(wrapper, EXPOSURE_MILLIS);
        }

        @Override
        public void pauseTask(long taskId) {
            cancelTask(taskId);
        }

        @Override
        public synchronized void cancelTask(long taskId) {
            Runnable wrapper = tasks.remove(taskId);
            if (wrapper != null) {
                handler.removeCallbacks(wrapper);
            }
        }
    }
}
