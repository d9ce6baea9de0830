package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main looper.
 */
class AppMainThread extends Handler {

    AppMainThread() {
        super(Looper.getMainLooper());
    }

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
