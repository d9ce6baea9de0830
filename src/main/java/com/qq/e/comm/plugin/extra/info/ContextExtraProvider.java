package com.qq.e.comm.plugin.extra.info;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app that the SDK runs in: when it was first installed (ms; 0 when unknown). */
public final class ContextExtraProvider {
    private static final ContextExtraProvider INSTANCE = new ContextExtraProvider();

    private ContextExtraProvider() {
    }

    public static ContextExtraProvider getInstance() {
        return INSTANCE;
    }

    public long getValue(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
