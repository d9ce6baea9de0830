package com.qq.e.comm.plugin.track;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.PrefsHelper;

/** Keeps, per app title, the time that app was last opened from an ad's link. */
public class LaunchTracker {
    private static final String KEY_PREFIX = "launch_";

    public static void record(String title) {
        if (!TextUtils.isEmpty(title)) {
            PrefsHelper.putLong(KEY_PREFIX + title, System.currentTimeMillis());
        }
    }
}
