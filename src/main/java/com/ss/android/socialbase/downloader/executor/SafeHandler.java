package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that hands each message to a listener and keeps an exception in that listener from
 * reaching the looper.
 */
public class SafeHandler extends Handler {
    private final MessageListener listener;

    public SafeHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener == null) {
            return;
        }
        try {
            listener.handleMessage(msg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public interface MessageListener {

        void handleMessage(Message msg);
    }

    /** A listener a class can extend instead of implementing the interface. */
    public static class HandlerCallback implements MessageListener {

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
