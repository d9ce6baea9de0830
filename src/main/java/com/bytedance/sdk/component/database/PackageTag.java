/*
 * Builds a tag string by placing a package name between two fixed encoded fragments. It starts
 * from a default package name and switches to the running app's package name once a config with a
 * context is passed in.
 */
package com.bytedance.sdk.component.database;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.common.decrypt_string;

public class PackageTag {
    private static String packageName = "com.bytedance.openadsdk";
    private static String tag = decrypt_string.decrypt(new int[]{22709, 214, 218, 219, 193, 208, 219, 193, 143, 154, 154}) + PackageTag.packageName + decrypt_string.decrypt(new int[]{35674, 116, 14, 14, 23, 47, 54, 46, 51, 10, 40, 53, 44, 51, 62, 63, 40});

    public static String getTag(CacheConfig config) {
        // config must not be null because getContext is called on it unchecked. Both static fields
        // are overwritten on every call that has a context, so a later call without one returns
        // the last app's tag, not the default.
        if (config.getContext() != null) {
            packageName = config.getContext().getPackageName();
            tag = decrypt_string.decrypt(new int[]{41942, 181, 185, 184, 162, 179, 184, 162, 236, 249, 249}) + packageName + decrypt_string.decrypt(new int[]{23257, 247, 141, 141, 148, 172, 181, 173, 176, 137, 171, 182, 175, 176, 189, 188, 171});
        }
        return tag;
    }
}
