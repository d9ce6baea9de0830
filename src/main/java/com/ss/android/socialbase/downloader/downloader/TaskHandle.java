package com.ss.android.socialbase.downloader.downloader;

public class TaskHandle {
    private boolean paused;
    private boolean finished;

    public boolean isPaused() {
        return paused;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setNotifyState(boolean arg0, boolean arg1) {
    }
}
