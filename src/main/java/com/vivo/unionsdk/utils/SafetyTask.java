package com.vivo.unionsdk.utils;

/**
 * A Runnable whose work cannot break the thread it runs on: anything doTask throws is logged.
 */
public abstract class SafetyTask implements Runnable {
    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }

    public abstract void doTask();
}
