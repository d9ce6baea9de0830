package com.bytedance.sdk.openadsdk.ua.loader;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.device.AppUtils;

/** The web view's user agent once the in-memory one is empty: the cached one, read anew when absent or stale. */
public final class UserAgentResolver {
    private UserAgentResolver() {
    }

    public static String resolve(String current) {
        if (!TextUtils.isEmpty(current)) {
            return current;
        }
        return AppUtils.loadUserAgentFromCache();
    }
}
