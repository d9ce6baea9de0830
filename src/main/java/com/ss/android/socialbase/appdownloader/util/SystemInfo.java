/*
 * Builds a device description string once at class load and keeps it in a public constant. It
 * draws on the OS release, the build id and, for one codename, the device model. Segments whose
 * values are empty are left out.
 */
package com.ss.android.socialbase.appdownloader.util;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public class SystemInfo {

    /**
     * Final and assigned once in the static block, so it reflects the build values at class load.
     */
    public static final String deviceInfo;

    static {
        StringBuilder sb = new StringBuilder();
        boolean hasAndroidOS = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean hasBuild = !TextUtils.isEmpty(Build.ID);
        // the model is only added for one specific codename
        boolean showModel = decrypt_string.decrypt(new int[]{62919, 149, 130, 139}).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        sb.append(decrypt_string.decrypt(new int[]{47278, 239, 222, 222, 234, 193, 217, 192, 194, 193, 207, 202, 203, 220}));
        if (hasAndroidOS) {
            sb.append(decrypt_string.decrypt(new int[]{52209, 222})).append(Build.VERSION.RELEASE);
        }
        sb.append(decrypt_string.decrypt(new int[]{35944, 72, 64, 36, 1, 6, 29, 16, 83, 72, 61, 83, 72, 41, 6, 12, 26, 7, 1, 12}));
        // One separator string is reused before both the release and the model.
        String separator = decrypt_string.decrypt(new int[]{27751, 71});
        if (hasAndroidOS) {
            sb.append(separator).append(Build.VERSION.RELEASE);
        }
        // This group, with its own opening piece, is added only when the model or build id will be
        // shown; otherwise it is skipped entirely.
        if (showModel || hasBuild) {
            sb.append(decrypt_string.decrypt(new int[]{20183, 236}));
            if (showModel) sb.append(separator).append(Build.MODEL);
            if (hasBuild) sb.append(decrypt_string.decrypt(new int[]{64927, 191, 221, 234, 246, 243, 251, 176})).append(Build.ID);
        }
        sb.append(decrypt_string.decrypt(new int[]{4997, 172}));
        deviceInfo = sb.toString();
    }
}
