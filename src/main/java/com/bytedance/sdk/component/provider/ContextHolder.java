package com.bytedance.sdk.component.provider;

import android.content.Context;

/** The application context of the key-value store; the provider sets it when it is created. */
public class ContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }
}
