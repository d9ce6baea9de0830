/*
 * Samples the received-byte counters once a second while at least one caller has started
 * monitoring, and passes each byte delta with its elapsed time to NetworkManager. start and stop
 * are reference-counted: the first start begins ticking on the DelayedMessenger looper, and the
 * stop that brings the count back to zero ends it. That last stop also takes a final sample and
 * clears the baseline. Before each sample a Wi-Fi check chooses whether the counter is mobile
 * bytes or total minus mobile bytes.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.executor.DelayedMessenger;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class TrafficMonitor {

    private static final String TAG = "f";

    private static volatile TrafficMonitor instance;
    /**
     * -1 means there is no baseline yet, so the first sample after start only records the counter
     * and reports nothing. The field is static and shared.
     */
    private static long lastRxBytes = -1;
    private final NetworkManager speedReporter = NetworkManager.getInstance();
    /**
     * The number of start calls not yet matched by stop.
     */
    private final AtomicInteger refCount = new AtomicInteger();
    private final TickHandler tickHandler = new TickHandler(DelayedMessenger.getLooper());
    private long lastTimestamp;
    public static volatile boolean isWifi;

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }

        return instance;
    }

    private TrafficMonitor() {
    }

    public void start() {
        try {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{32575, 76, 75, 94, 77, 75, 108, 94, 82, 79, 83, 86, 81, 88, 5, 31, 82, 108, 94, 82, 79, 83, 86, 81, 88, 124, 80, 74, 81, 75, 90, 77, 31, 2, 31}) + refCount);
            // getAndIncrement returns the old count, so only the change from 0 to 1 starts
            // ticking. For example, two starts followed by one stop leaves ticking on.
            if (refCount.getAndIncrement() == 0) {
                tickHandler.startTicking();
                lastTimestamp = SystemClock.uptimeMillis();
            }
        } catch (Throwable e) {
        }

    }

    public void stop() {
        try {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{26236, 15, 8, 19, 12, 47, 29, 17, 12, 16, 21, 18, 27, 70, 92, 17, 47, 29, 17, 12, 16, 21, 18, 27, 63, 19, 9, 18, 8, 25, 14, 92, 65, 92}) + refCount);
            // Only the stop that brings the count to exactly 0 stops ticking and takes the final
            // sample.
            if (refCount.decrementAndGet() == 0) {
                tickHandler.stopTicking();
                finish();
            }
        } catch (Throwable e) {
        }

    }

    public static long getWifiRxBytes() {
        // Wi-Fi traffic is estimated as all received bytes minus mobile received bytes.
        return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
    }


    public static void updateWifiState() {
        isWifi = DownloadUtils.isWifiConnected(DownloadComponentRegistry.getAppContext());
    }

    protected void recordTraffic() {
        try {
            updateWifiState();
            long rxBytes = isWifi ? getWifiRxBytes() : TrafficStats.getMobileRxBytes();
            long rxDelta = rxBytes - lastRxBytes;
            // Example: lastRxBytes 5000, rxBytes 8000 and 1000 ms since lastTimestamp gives
            // addSample(3000, 1000).
            if (lastRxBytes >= 0) {
                synchronized (this) {
                    long current = SystemClock.uptimeMillis();
                    long duration = current - lastTimestamp;
                    speedReporter.addSample(rxDelta, duration);
                    lastTimestamp = current;
                }
            }
            lastRxBytes = rxBytes;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void finish() {
        recordTraffic();
        // Clearing the baseline keeps the next start from counting traffic received while
        // monitoring was idle.
        lastRxBytes = -1;
    }

    private class TickHandler extends Handler {

        public static final int MSG_TICK = 1;

        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TICK) {
                recordTraffic();
                // Each tick schedules the next one 1000 ms later, so removing MSG_TICK in
                // stopTicking ends the chain.
                sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }

        public void startTicking() {
            sendEmptyMessage(MSG_TICK);
        }

        public void stopTicking() {
            removeMessages(MSG_TICK);
        }
    }

}
