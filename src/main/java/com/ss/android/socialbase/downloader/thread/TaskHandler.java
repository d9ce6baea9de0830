package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler whose messages go to its Callback (the task manager's status messages). */
public class TaskHandler extends Handler {
    private final Callback callback;

    public TaskHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public interface Callback {

        void handleMessage(Message msg);
    }
}
