package com.qq.e.comm.plugin.frame;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qq.ads.comm.plugin.util.Logger;

/**
 * Watches the main thread for blocks: each message it runs starts a watchdog on a background
 * thread, and a message that runs past the block threshold has the main thread's stack
 * reported (at most once per message, and not twice within the minimum gap).
 */
class BlockMonitor implements MessageQueueMonitor.Listener {
    private static final String TAG = "BlockMonitor";
    private final StackTraceReporter reporter = new StackTraceReporter();
    private int blockThresholdMs = 700;
    private int minGapMs = 100;
    private HandlerThread thread;
    private Handler watchdog;
    private long lastReportTime;

    private final Runnable dump = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - lastReportTime < minGapMs) {
                return;
            }
            lastReportTime = now;
            Logger.debug(TAG, "main thread blocked for %d ms", blockThresholdMs);
            reporter.dumpStack(Looper.getMainLooper().getThread());
        }
    };

    BlockMonitor setThresholds(int blockThresholdMs, int minGapMs) {
        this.blockThresholdMs = blockThresholdMs;
        this.minGapMs = minGapMs;
        return this;
    }

    /** Whether reports keep only the SDK's own part of the stack. */
    BlockMonitor setAutoStart(boolean autoStart) {
        reporter.setEnabled(autoStart);
        return this;
    }

    synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("gdt_block_watch");
        thread.start();
        watchdog = new Handler(thread.getLooper());
        MessageQueueMonitor.getInstance(Looper.getMainLooper()).addListener(this);
    }

    synchronized void stop() {
        if (thread == null) {
            return;
        }
        MessageQueueMonitor.getInstance(Looper.getMainLooper()).removeListener(this);
        watchdog.removeCallbacks(dump);
        thread.quit();
        thread = null;
        watchdog = null;
    }

    /**
     * LogPrinter calls this on the looper's ">>>>> Dispatching" line: a message starts, and its
     * watchdog fires if it still runs after the block threshold.
     */
    @Override
    public void onStart() {
        Handler handler = watchdog;
        if (handler != null) {
            handler.postDelayed(dump, blockThresholdMs);
        }
    }

    /**
     * LogPrinter calls this on the looper's "<<<<< Finished" line: the message has run, so its
     * watchdog is dropped.
     */
    @Override
    public void onEnd() {
        Handler handler = watchdog;
        if (handler != null) {
            handler.removeCallbacks(dump);
        }
    }
}
