package com.syraria;

import android.content.Context;

/**
 * The application context that the collector's stores work in (set when the collector is enabled).
 */
public class DeviceSignalCollector {

    public static volatile Context appContext;
}
