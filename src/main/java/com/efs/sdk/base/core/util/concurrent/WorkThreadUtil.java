package com.efs.sdk.base.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the sending of single logs on a small pool of work threads.
 */
public final class WorkThreadUtil {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    private WorkThreadUtil() {
    }

    /** The task's future, or null when it can't be taken. */
    public static Future<?> submit(Runnable task) {
        try {
            return POOL.submit(task);
        } catch (Throwable e) {
            return null;
        }
    }
}
