package com.ss.android.socialbase.downloader.executor;

public class ScheduledExecutor {

    public ScheduledExecutor(String arg0) {
    }

    public void start() {
    }

    public void shutdown() {
    }

    public Object schedule(Runnable arg0, long arg1) {
        return null;
    }

    public Object execute(Runnable arg0) {
        return null;
    }
}
