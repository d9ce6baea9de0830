/*
 * Reports whether the host application is marked debuggable, computing the answer once and caching
 * it in a static Boolean.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class DebugUtils {
    private static Boolean debuggableCache;

    public static boolean isDebuggable() {
        if (debuggableCache != null) {
            return debuggableCache.booleanValue();
        }
        // Set to false before the lookup, so any exception leaves a cached false and the lookup is
        // never retried. There is no locking, so two threads may both run the lookup on first use.
        debuggableCache = false;
        try {
            Context context = SdkContext.getContext();
            ApplicationInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).applicationInfo;
            // Sets the cache to true only when the debuggable bit of the application flags is set.
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggableCache = true;
            }
        } catch (Exception ex) {
            Object[] objArr = {ex};
            LogUtils.logArgs(decrypt_string.decrypt(new int[]{1438, 205, 241, 210, 241, 255, 250, 251, 236, 203, 234, 247, 242}), objArr);
        }
        return debuggableCache.booleanValue();
    }
}
