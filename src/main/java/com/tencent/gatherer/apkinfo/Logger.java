package com.tencent.gatherer.apkinfo;

import android.util.Log;

/**
 * The gatherer's log: hands each line to the platform log under one tag.
 */
final class Logger {
    private static final String TAG = "gatherer";

    private Logger() {
    }

    static void d(String msg) {
        Log.d(TAG, msg);
    }

    static void d(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    static void w(String msg) {
        Log.w(TAG, msg);
    }
}
