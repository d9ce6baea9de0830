/*
 * Returns the external storage state string from Environment, or a fixed fallback string if that
 * call throws.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.os.Environment;

import com.common.decrypt_string;

public class StorageUtils {
    public static String getStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (Throwable th) {
            return decrypt_string.decrypt(new int[]{46624});
        }
    }
}
