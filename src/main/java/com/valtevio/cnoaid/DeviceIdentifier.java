package com.valtevio.cnoaid;

import android.app.Application;

/**
 * Keeps the application for the ROM OAID lookups.
 */
public class DeviceIdentifier {

    static Application application;

    public static void register(Application app) {
        application = app;
    }
}
