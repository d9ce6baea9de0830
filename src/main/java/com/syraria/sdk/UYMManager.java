package com.syraria.sdk;

import android.content.Context;

import com.syraria.DeviceSignalCollector;

/**
 * Switches of the device-signal collector: either gives the collector the application context (no part
 * reads the switch itself).
 */
public class UYMManager {

    public static void enableYm3(Context context, boolean enable) {
        DeviceSignalCollector.appContext = context.getApplicationContext();
    }

    public static void enableYm4(Context context, boolean enable) {
        DeviceSignalCollector.appContext = context.getApplicationContext();
    }
}
