package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.qq.e.comm.plugin.core.PluginManager;

/** Device facts for the plug-in loader and crash reports: storage and screen. */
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
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "6.0".equals(Build.VERSION.RELEASE);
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

    /**
     * Height and width of the screen in px, height first, as ScreenInfo.getScreenSize gives them;
     * 0,0 before the runtime starts.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        Context context = PluginManager.getInstance().getContext();
        if (context == null) {
            return new Pair<Integer, Integer>(0, 0);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.heightPixels, metrics.widthPixels);
    }

    /** Free bytes on the external storage, 0 when it isn't mounted or can't be read. */
    public static long getAvailableExternalStorage() {
        if (!isExternalStorage()) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
