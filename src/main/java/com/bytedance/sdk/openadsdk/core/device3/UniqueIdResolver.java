package com.bytedance.sdk.openadsdk.core.device3;

import com.bytedance.sdk.openadsdk.core.AppInfo;

/** The id that stays with this install of the app (made on first use and kept in the SDK's preferences). */
public final class UniqueIdResolver {
    private UniqueIdResolver() {
    }

    public static String resolveUniqueId() {
        return AppInfo.getUuid();
    }
}
