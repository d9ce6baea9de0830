package com.vivo.sdkplugin.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * Named repeating timers: each runs on its own RepeatThread and calls its listener once per
 * interval. Scheduling a name again replaces its timer; start restarts a scheduled one.
 */
public class AlarmScheduler {
    private static final AlarmScheduler INSTANCE = new AlarmScheduler();
    private final Map<String, RepeatThread> threads = new HashMap<>();
    private final Map<String, Object[]> settings = new HashMap<>();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(String name, long intervalMillis, int maxRetries, TickListener listener) {
        stop(name);
        settings.put(name, new Object[]{intervalMillis, maxRetries, listener});
        RepeatThread thread = new RepeatThread(name, intervalMillis, maxRetries, listener);
        thread.start();
        threads.put(name, thread);
    }

    /** Starts the named timer again from a full interval; a name never scheduled does nothing. */
    public synchronized void start(String name) {
        Object[] values = settings.get(name);
        if (values != null) {
            schedule(name, (Long) values[0], (Integer) values[1], (TickListener) values[2]);
        }
    }

    public synchronized void stop(String name) {
        RepeatThread thread = threads.remove(name);
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
