/*
 * Holds the authority that ContentStore puts at the front of every URI it builds: a fixed prefix,
 * then a package name, then a fixed suffix. The field initializers use a default package name.
 * initAuthority swaps in the running app's package name once a Context can be found, and keeps the
 * defaults when none is found.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;

import com.bytedance.sdk.component.provider.ContextHolder;
import com.common.decrypt_string;

public class AuthorityConfig {

    public static String packageName = "com.bytedance.openadsdk";
    // Default authority built from the default package name until a context is available.
    public static String authority = decrypt_string.decrypt(new int[]{43723, 168, 164, 165, 191, 174, 165, 191, 241, 228, 228})
            + AuthorityConfig.packageName
            + decrypt_string.decrypt(new int[]{14165, 123, 1, 1, 24, 32, 57, 33, 60, 5, 39, 58, 35, 60, 49, 48, 39});

    static {
        // Runs after both field initializers, because they appear earlier in the class, so the
        // defaults are already set if no Context is found.
        initAuthority();
    }

    public static void initAuthority() {
        Context context = ContentStore.getContext();
        if (context == null) {
            context = ContextHolder.getContext();
        }
        if (context == null) {
            return;
        }

        packageName = context.getPackageName();

        authority = decrypt_string.decrypt(new int[]{42817, 34, 46, 47, 53, 36, 47, 53, 123, 110, 110}) + packageName
                + decrypt_string.decrypt(new int[]{6411, 37, 95, 95, 70, 126, 103, 127, 98, 91, 121, 100, 125, 98,
                111, 110, 121});
    }

}
