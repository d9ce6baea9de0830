package com.bytedance.sdk.openadsdk.device.battery;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.device.DeviceStatus;

/**
 * Keeps DeviceStatus's battery values current: the battery broadcast is sticky, so registering its
 * receiver hands it the last battery state at once and every change after that.
 */
public final class BatteryMonitor {
    private BatteryMonitor() {
    }

    public static void refreshStatus(Context context) {
        if (context != null) {
            DeviceStatus.registerBatteryReceiver(context);
        }
    }

    public static void refreshLevel(Context context) {
        refreshStatus(context);
    }

    /** Told each charging state the battery receiver reads; nothing in the tree asks for it, so nothing is kept. */
    public static void onChargingChanged(boolean isCharging) {
    }
}
