package com.ss.android.socialbase.downloader.thread;

import android.os.Looper;
import android.os.Message;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager2;

public class TaskHandler {

    public TaskHandler(Looper arg0, DownloadTaskManager2 arg1) {
    }

    public void post(Runnable arg0) {
    }

    public static interface Callback {

        void handleMessage(Message arg0);
    }
}
