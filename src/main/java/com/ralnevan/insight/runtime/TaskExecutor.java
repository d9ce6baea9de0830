package com.ralnevan.insight.runtime;

/**
 * The monitor's two worker threads: the default one for crash and ANR work, and the scheduler of
 * the upload queue.
 */
public final class TaskExecutor {
    private static volatile TaskScheduler defaultScheduler;
    private static volatile TaskScheduler uploadScheduler;

    private TaskExecutor() {
    }

    public static TaskScheduler getInstance() {
        if (defaultScheduler == null) {
            synchronized (TaskExecutor.class) {
                if (defaultScheduler == null) {
                    defaultScheduler = new TaskScheduler("insight-default");
                }
            }
        }
        return defaultScheduler;
    }

    public static TaskScheduler getScheduler() {
        if (uploadScheduler == null) {
            synchronized (TaskExecutor.class) {
                if (uploadScheduler == null) {
                    uploadScheduler = new TaskScheduler("insight-upload");
                }
            }
        }
        return uploadScheduler;
    }
}
