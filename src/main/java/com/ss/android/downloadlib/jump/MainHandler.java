package com.ss.android.downloadlib.jump;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the given looper that hands each message to its owner, held weakly so a pending
 * message keeps no controller alive.
 */
public class MainHandler extends Handler {
    private final WeakReference<HandlerCallback> callbackRef;

    public MainHandler(Looper arg0, HandlerCallback arg1) {
        super(arg0);
        callbackRef = new WeakReference<>(arg1);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public static interface HandlerCallback {

        void handleMessage(Message arg0);
    }
}
