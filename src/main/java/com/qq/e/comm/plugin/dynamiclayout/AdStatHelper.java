package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.ads.comm.plugin.util.ForegroundTracker;

/** Whether a template's media wait: while the app is in the background they are built on resume. */
final class AdStatHelper {
    private AdStatHelper() {
    }

    static boolean isDelayed() {
        return !ForegroundTracker.getInstance().isForeground();
    }
}
