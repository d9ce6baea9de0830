package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Umeng common SDK's UMUtils (outside code, not served): the permission check.
 */
public class UMUtils {

    public static boolean checkPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
