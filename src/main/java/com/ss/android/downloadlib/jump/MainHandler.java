package com.ss.android.downloadlib.jump;

import android.os.Looper;
import android.os.Message;
import com.ss.android.downloadlib.addownload.AdDownloadController2;
import com.ss.android.downloadlib.addownload.DownloadEventScheduler;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;

public class MainHandler {

    public MainHandler(Looper arg0, AdDownloadController2 arg1) {
    }

    public MainHandler(Looper arg0, DownloadEventScheduler arg1) {
    }

    public void removeCallbacksAndMessages(Object arg0) {
    }

    public void post(Runnable arg0) {
    }

    public void sendMessage(Message arg0) {
    }

    public Message obtainMessage(int arg0, DownloadRecord arg1) {
        return null;
    }

    public void sendMessageDelayed(Message arg0, long arg1) {
    }

    public static interface HandlerCallback {

        void handleMessage(Message arg0);
    }
}
