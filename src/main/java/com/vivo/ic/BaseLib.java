package com.vivo.ic;

import android.content.Context;

/**
 * Start of the common library: keeps the application context and the app id its parts use.
 */
public class BaseLib {
    private static Context sContext;
    private static String sAppId;

    public static void init(Context context, String appId) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sAppId = appId;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAppId() {
        return sAppId;
    }
}
