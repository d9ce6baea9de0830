package com.ss.android.downloadlib.ipc.monitor;

import android.content.Context;

public class FileWatcher {
    private static volatile FileWatcher sInstance;

    public static FileWatcher getInstance() {
        if (sInstance == null) {
            synchronized (FileWatcher.class) {
                if (sInstance == null) {
                    sInstance = new FileWatcher();
                }
            }
        }
        return sInstance;
    }

    public void startWatch(Context arg0, boolean arg1) {
    }

    public void report(MonitorListener arg0, Object arg1) {
    }

    public void dispatch() {
    }
}
