package com.ss.android.downloadlib.jump;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tasks that run one after another off the calling thread, each taking the result of the one
 * before: create gives the first task and its parameter, then adds the next, start runs them.
 */
public class TaskChain {
    private static ExecutorService fallbackExecutor;

    private final List<Task<Object, Object>> tasks = new ArrayList<>();
    private Object lastResult;
    private boolean running;

    public interface Task<P, R> {

        R run(P param);
    }

    private TaskChain() {
    }

    @SuppressWarnings("unchecked")
    public static <P, R> TaskChain create(Task<P, R> task, P param) {
        TaskChain chain = new TaskChain();
        chain.lastResult = param;
        chain.tasks.add((Task<Object, Object>) (Task<?, ?>) task);
        return chain;
    }

    @SuppressWarnings("unchecked")
    public <N, R> TaskChain then(Task<N, R> task) {
        synchronized (this) {
            tasks.add((Task<Object, Object>) (Task<?, ?>) task);
        }
        return this;
    }

    /** Runs the tasks in order on the IO executor. */
    public void start() {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Task<Object, Object> next;
                    Object param;
                    synchronized (TaskChain.this) {
                        if (tasks.isEmpty()) {
                            running = false;
                            return;
                        }
                        next = tasks.remove(0);
                        param = lastResult;
                    }
                    Object result = null;
                    try {
                        result = next.run(param);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    synchronized (TaskChain.this) {
                        lastResult = result;
                    }
                }
            }
        });
    }

    private static synchronized ExecutorService executor() {
        ExecutorService executor = DownloadComponentRegistry.getIoExecutor();
        if (executor != null) {
            return executor;
        }
        if (fallbackExecutor == null) {
            fallbackExecutor = Executors.newSingleThreadExecutor();
        }
        return fallbackExecutor;
    }
}
