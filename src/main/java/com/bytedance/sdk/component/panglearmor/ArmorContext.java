package com.bytedance.sdk.component.panglearmor;

import android.content.Context;

/** The application context that the device-signal samplers use; the SDK sets it at start-up. */
public class ArmorContext {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }
}
