package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.qq.e.comm.plugin.core.PluginManager;

/** Device facts for the plug-in loader and crash reports. */
public final class DeviceUtil {
    /** Plug-in folder names on external and internal storage. */
    public static final String EXTERNAL_DIR = "ext";
    public static final String INTERNAL_DIR = "int";

    private DeviceUtil() {
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isExternalStorage() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** An API 23 device still on the first 6.0 release. */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT == 23 && "6.0".equals(Build.VERSION.RELEASE);
    }

    /** "width*height*dpi" of the screen, or "" before the runtime starts. */
    public static String getScreenInfo() {
        Context context = PluginManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels + "*" + metrics.densityDpi;
    }
}
