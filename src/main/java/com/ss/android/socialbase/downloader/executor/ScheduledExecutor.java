package com.ss.android.socialbase.downloader.executor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** One named thread that runs tasks in order, now or after a delay in ms; nothing runs before start or after shutdown. */
public class ScheduledExecutor {
    private final String name;
    private volatile ScheduledExecutorService service;

    public ScheduledExecutor(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (service == null) {
            service = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(name));
        }
    }

    public synchronized void shutdown() {
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }

    public Object schedule(Runnable arg0, long arg1) {
        ScheduledExecutorService current = service;
        return current == null ? null : current.schedule(arg0, arg1, TimeUnit.MILLISECONDS);
    }

    public Object execute(Runnable arg0) {
        return schedule(arg0, 0);
    }
}
