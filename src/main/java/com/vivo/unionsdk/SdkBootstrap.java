package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.AppContextHolder;

/**
 * First step of the client's start: keeps the application context where the SDK reads it.
 */
public class SdkBootstrap {
    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.setContext(appContext);
    }
}
