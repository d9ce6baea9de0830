package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The application context of the running client, set when the client starts.
 */
public class AppContextHolder {
    private static volatile Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }
}
