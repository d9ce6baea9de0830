package com.vivo.unionsdk;

import android.content.Context;
import android.content.Intent;

import com.vivo.unionsdk.dynamic.client.internal.AppContextHolder;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * Checks and starts other installed apps (the companion client).
 */
public class ApkIntents {
    private static final ApkIntents INSTANCE = new ApkIntents();

    public static ApkIntents getInstance() {
        return INSTANCE;
    }

    /** True when the package is installed with at least the given version code. */
    public boolean checkVersion(String packageName, int minVersionCode) {
        Context context = AppContextHolder.getContext();
        return context != null && Helpers.getAppVersionCode(context, packageName) >= minVersionCode;
    }

    public boolean launch(String packageName) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LOG.w("ApkIntents", "no launcher for " + packageName);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
