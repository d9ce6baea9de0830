package com.tencent.gatherer.apkinfo;

import android.os.Build;

/**
 * The platform's API level.
 */
final class SdkVersion {
    private SdkVersion() {
    }

    static int getVersion() {
        return Build.VERSION.SDK_INT;
    }
}
