package com.vivo.unionsdk.utils;

import android.os.SystemClock;

public class UIUtils {
    private static final long FAST_CLICK_MILLIS = 500;
    private static long sLastClick;

    /** True for a click that follows the previous one within half a second. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClick < FAST_CLICK_MILLIS;
        sLastClick = now;
        return fast;
    }
}
