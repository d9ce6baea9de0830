package com.qq.e.comm.plugin.extra.info;

import android.content.Context;

/** The app that the SDK runs in: its package name (null without a context). */
public final class ContextValueProvider {
    private static final ContextValueProvider INSTANCE = new ContextValueProvider();

    private ContextValueProvider() {
    }

    public static ContextValueProvider getInstance() {
        return INSTANCE;
    }

    public String getValue(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
