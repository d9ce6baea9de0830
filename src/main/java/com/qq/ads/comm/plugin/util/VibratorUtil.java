/*
 * Vibrates the device once for 200 ms through the plugin's context. On API 23 and above it returns
 * silently unless the permission named below is granted; older versions skip the check. A missing
 * vibrator service is skipped, and any Throwable from vibrate is swallowed.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class VibratorUtil {
    public static void vibrate() {
        Context context = PluginManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{19537, 48, 63, 53, 35, 62, 56, 53, 127, 33, 52, 35, 60, 56, 34, 34, 56, 62, 63, 127, 7, 24, 19, 3, 16, 5, 20})) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(decrypt_string.decrypt(new int[]{46156, 58, 37, 46, 62, 45, 56, 35, 62}));
        if (vibrator != null) {
            try {
                vibrator.vibrate(200);
            } catch (Throwable e) {
            }
        }

    }
}
