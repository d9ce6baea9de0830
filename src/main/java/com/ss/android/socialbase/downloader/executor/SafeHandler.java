package com.ss.android.socialbase.downloader.executor;

import android.os.Looper;
import android.os.Message;

public class SafeHandler {

    public SafeHandler(Looper arg0, PermissionPollHandler arg1) {
    }

    public Message obtainMessage(int arg0) {
        return null;
    }

    public void sendMessageDelayed(Message arg0, long arg1) {
    }

    public static interface MessageListener {

        void handleMessage(Message arg0);
    }

    public static class HandlerCallback {

        public void handleMessage(Message arg0) {
        }
    }
}
