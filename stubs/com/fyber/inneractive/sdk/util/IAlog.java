package com.fyber.inneractive.sdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ad network SDK's log (outside code).
 */
public final class IAlog {
    private IAlog() {
    }

    public static void f(String message, Object... args) {
        Log.e("IAlog", message + " " + Arrays.toString(args));
    }
}
