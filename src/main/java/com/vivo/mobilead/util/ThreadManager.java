package com.vivo.mobilead.util;

import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.util.loader.CacheLoadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool that ad requests, material downloads and cache loads run on.
 */
public class ThreadManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }

    public static void submit(Runnable task) {
        execute(task);
    }

    public static Future<LoadResult> submit(CacheLoadTask task) {
        return POOL.submit(task);
    }
}
