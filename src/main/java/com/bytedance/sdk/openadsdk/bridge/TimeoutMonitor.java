/*
 * Watches for inactivity: a single-thread scheduled executor checks, every period milliseconds
 * starting immediately, how long ago lastTouchTime was set. Once that gap exceeds timeoutMillis it
 * shuts the executor down and notifies statusCallback and then listener. Callers should call
 * setLastTime before startMonitoring, since a zero timestamp makes the first check fire at once.
 */
package com.bytedance.sdk.openadsdk.bridge;

import com.bytedance.sdk.component.thread.NamedThreadFactory;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeoutMonitor {
    private ScheduledExecutorService executor = null;
    private long lastTouchTime = 0;
    private BridgeHost statusCallback;
    private int timeoutMillis = 700;

    public TimeoutMonitor(BridgeHost statusCallback, int timeoutMillis) {
        this.statusCallback = statusCallback;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Refreshes the reference time, on the System.currentTimeMillis clock; calling it regularly
     * keeps the timeout from firing.
     */
    public void setLastTime(long time) {
        this.lastTouchTime = time;
    }

    public void startMonitoring(int period) {
        NamedThreadFactory factory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{9876, 187, 215, 230, 245, 231, 252, 217, 251, 250, 253, 224, 251, 230}));
        executor = ThreadPools.newScheduledThreadPool(1, factory);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String taskId = decrypt_string.decrypt(new int[]{46865, 60, 60, 49, 114, 121, 116, 114, 122, 49, 97, 112, 118, 116, 49, 98, 101, 100, 114, 122, 49, 49}) + (System.currentTimeMillis() - lastTouchTime);
                AdLog.log(decrypt_string.decrypt(new int[]{7012, 52, 8, 5, 29, 5, 6, 8, 1, 59, 39, 22, 5, 23, 12, 41, 11, 10, 13, 16, 11, 22}), taskId);
                // Example: timeoutMillis 700, last touch at 1000, check at 1800 gives 800 > 700,
                // so monitoring ends.
                if ((System.currentTimeMillis() - lastTouchTime) > timeoutMillis) {
                    executor.shutdown();
                    if (statusCallback != null) {
                        statusCallback.onStatus(0, decrypt_string.decrypt(new int[]{11185, 109147, 96537, 82801, 83706, 96464, 82122}));
                    }
                    if (listener != null) {
                        listener.onTimeout();
                    }
                }
            }
        }, 0, period, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * A monitor that was never started reports true.
     */
    public boolean isStopped() {
        if (executor != null) {
            return executor.isShutdown();
        }
        return true;
    }

    /**
     * Notified after statusCallback when the timeout fires, if non-null.
     */
    private TimeoutListener listener;

    public interface TimeoutListener {
        void onTimeout();
    }

}
