package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.qq.e.comm.plugin.core.PluginManager;

/** Device facts: screen size and free storage. */
public final class DeviceUtil2 {
    private DeviceUtil2() {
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
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return 0;
            }
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
