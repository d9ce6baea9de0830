package com.bytedance.device;

import android.os.Build;

import java.util.Locale;

/** What the device's build says about its ROM. */
final class RomProps {
    private RomProps() {
    }

    static boolean isMiui() {
        return "xiaomi".equals(lower(Build.MANUFACTURER));
    }

    static boolean isFlyme() {
        return lower(Build.DISPLAY).contains("flyme");
    }

    /** The ROM's own version line, the build's display id. */
    static String getVersionName() {
        return Build.DISPLAY;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
