package com.vivo.mobilead.util;


public interface TaskStatusReceiver {
    void onWindowFocusChanged(boolean arg0);
    public static TaskStatusReceiver getInstance() {
        return null;
    }
    Object cancelTask(long arg0);
    Object pauseTask(long arg0);
}
