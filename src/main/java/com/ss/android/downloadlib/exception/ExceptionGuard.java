package com.ss.android.downloadlib.exception;

/** Runs a task and turns any exception it throws into a report and a null result. */
public class ExceptionGuard {

    public interface Task<T> {

        T call();
    }

    public static <T> T execute(Task<T> task) {
        if (task == null) {
            return null;
        }
        try {
            return task.call();
        } catch (Throwable t) {
            ExceptionReporter.getInstance().monitorException(t, "ExceptionGuard");
            return null;
        }
    }
}
