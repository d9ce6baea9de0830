package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.NamedThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names threads prefix-1, prefix-2, ... and gives them the requested priority. */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);
    private final String prefix;
    private final int priority;

    public NamedThreadFactory(String prefix) {
        this(5, prefix);
    }

    public NamedThreadFactory(int priority, String prefix) {
        this.priority = priority;
        this.prefix = prefix == null ? "" : prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new NamedThread(r, prefix + "-" + count.getAndIncrement());
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        int p = priority < Thread.MIN_PRIORITY ? Thread.MIN_PRIORITY : Math.min(priority, Thread.MAX_PRIORITY);
        thread.setPriority(p);
        return thread;
    }
}
