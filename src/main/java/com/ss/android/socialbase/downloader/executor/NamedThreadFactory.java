/*
 * Creates download threads for executors, naming each from the prefix, a fixed separator and a
 * per-factory counter that starts at 1. Unless keepDefaults is set, every thread it returns is
 * non-daemon with priority 5.
 */
package com.ss.android.socialbase.downloader.executor;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * The counter is shared by all threads from this factory, and incrementAndGet keeps suffixes
     * distinct even when threads are created concurrently.
     */
    private final AtomicInteger threadCount;

    private final String namePrefix;

    // When false, new threads are forced to be non-daemon with normal priority.
    private final boolean keepDefaults;

    public NamedThreadFactory(String str) {
        // Delegates with keepDefaults false, so threads from this constructor get the daemon and
        // priority reset.
        this(str, false);
    }

    public NamedThreadFactory(String str, boolean keepDefaults) {
        this.threadCount = new AtomicInteger();
        this.namePrefix = str;
        this.keepDefaults = keepDefaults;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String str = this.namePrefix + decrypt_string.decrypt(new int[]{9219, 46}) + this.threadCount.incrementAndGet();
        Thread thread = new com.bytedance.sdk.component.dr.it.DownloadThread(runnable, str);
        if (!this.keepDefaults) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // 5 is Thread.NORM_PRIORITY.
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
        }
        return thread;
    }
}
