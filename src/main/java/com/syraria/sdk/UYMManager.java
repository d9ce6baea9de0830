package com.syraria.sdk;

import android.content.Context;

import com.syraria.DeviceSignalCollector;

/**
 * Switches of the device-signal collector; enabling either gives the collector the application context.
 */
public class UYMManager {

    private static volatile boolean ym3Enabled;
    private static volatile boolean ym4Enabled;

    public static void enableYm3(Context context, boolean enable) {
        DeviceSignalCollector.appContext = context.getApplicationContext();
        ym3Enabled = enable;
    }

    public static void enableYm4(Context context, boolean enable) {
        DeviceSignalCollector.appContext = context.getApplicationContext();
        ym4Enabled = enable;
    }
}
