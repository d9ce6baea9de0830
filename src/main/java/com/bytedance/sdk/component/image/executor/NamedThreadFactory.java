/*
 * Creates pool threads inside one shared ThreadGroup, naming each with a fixed prefix plus a
 * counter that starts at 1, and makes every thread non-daemon.
 */
package com.bytedance.sdk.component.image.executor;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);
    private final ThreadGroup group;

    public NamedThreadFactory(String name) {
        group = new ThreadGroup(decrypt_string.decrypt(new int[]{23899, 47, 47, 4, 50, 54, 60, 4}) + name);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new com.bytedance.sdk.component.thread.pool.NamedThread(group, r, decrypt_string.decrypt(new int[]{22244, 144, 144, 187, 141, 137, 131, 187}) + counter.getAndIncrement());
        // A new thread takes its daemon flag from the thread that creates it, so the flag is
        // cleared here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
