package com.bytedance.sdk.openadsdk.core.config.abi;

import android.os.Build;

/** The API-level checks the ABI detection branches on. */
final class DownloadEventSender {
    private DownloadEventSender() {
    }

    static boolean isApi21OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    static boolean isApi23OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
