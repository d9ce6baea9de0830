/*
 * Gathers display size and density, external storage byte counts, screen power state and screen
 * resolution from AppContextHolder.context and system services. Each method catches its own
 * failures. On failure it returns zero dimensions, a fixed string or -1, or leaves the
 * AntiFraudInfo unchanged, so callers never see an exception.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.AntiFraudInfo;

import java.io.File;
import java.util.Locale;

public final class DeviceInfo {

    /**
     * 获取屏幕宽、高和密度信息
     */
    public static String getDisplayInfo() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            // Without a context, a fixed string is returned instead of formatted numbers.
            return decrypt_string.decrypt(new int[]{5318});
        }
        int width = 0;
        int height = 0;
        int density = 0;
        try {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            density = metrics.densityDpi;
        } catch (Exception ignored) {
        }
        // A fixed locale keeps the number formatting independent of the device locale; if reading
        // the metrics fails, all three values stay 0.
        return String.format(Locale.CHINA, decrypt_string.decrypt(new int[]{41584, 85, 20, 92, 85, 20, 92, 85, 20}), width, height, density);
    }

    /**
     * 获取外部存储空间信息（SDK 18+）
     */
    public static void fillStorageInfo(AntiFraudInfo info) {
        try {
            // The StatFs byte-count getters exist only from SDK 18, so older devices leave info
            // unset. An exception partway through keeps the setters that already ran.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                File ext = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(ext.getPath());
                info.setAvailableBytes(sf.getAvailableBytes());
                info.setFreeBytes(sf.getFreeBytes());
                info.setTotalBytes(sf.getTotalBytes());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取屏幕是否亮屏状态（1 亮 0 灭 -1 未知）
     */
    public static int getScreenState() {
        Context ctx = AppContextHolder.context;
        // A null context or missing service throws inside the try, so r stays -1.
        int r = -1;
        try {
            PowerManager pm = (PowerManager) ctx.getSystemService(decrypt_string.decrypt(new int[]{14466, 242, 237, 245, 231, 240}));
            r = pm.isScreenOn() ? 1 : 0;
        } catch (Exception ignored2) {
        }
        return r;
    }

    /**
     * 获取屏幕分辨率字符串
     */
    public static String getScreenResolution() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return decrypt_string.decrypt(new int[]{58672});
        }
        int width = 0;
        int height = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(decrypt_string.decrypt(new int[]{59861, 162, 188, 187, 177, 186, 162}));
            // Unlike getDisplayInfo, this reads metrics from the window service's default display;
            // any failure leaves the result as 0 by 0.
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception ignored2) {
        }
        return String.format(Locale.CHINA, decrypt_string.decrypt(new int[]{59033, 188, 253, 181, 188, 253}), width, height);
    }
}
