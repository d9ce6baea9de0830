package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.deviceid.DeviceIdHelper;

/**
 * The device facts that ad requests carry: screen, density, carrier, ids, CPU, memory, model.
 */
public class PhoneInfo {
    private static volatile PhoneInfo instance;
    private final Context context;

    private PhoneInfo(Context context) {
        this.context = context;
    }

    public static PhoneInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfo.class) {
                if (instance == null) {
                    instance = new PhoneInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public Object getScreenWidth() {
        return metrics().widthPixels;
    }

    public Object getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getCarrierName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public Object getDensity() {
        return metrics().density;
    }

    public Object getDensityDpi() {
        return metrics().densityDpi;
    }

    /** The anti-fraud device id kept in the SDK's stores (empty until one is stored). */
    public String getDeviceId() {
        return DeviceIdManager.getInstance().getFirstAvailableId();
    }

    public String getOaid() {
        DeviceIdHelper helper = DeviceIdHelper.getInstance();
        helper.setContext(context);
        return helper.getOaid();
    }

    public String getCpuInfo() {
        return Build.HARDWARE;
    }

    public Object getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public Object getTotalMemory() {
        return memoryInfo().totalMem;
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** The system's API level. */
    public Object getVersionFlag() {
        return Build.VERSION.SDK_INT;
    }
}
