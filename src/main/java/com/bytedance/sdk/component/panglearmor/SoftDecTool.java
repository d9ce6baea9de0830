package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Storage and the last sensor reading for the device-signal samplers: acs is the latest value
 * passed to ua, at the time ua was given.
 */
public class SoftDecTool {
    public static volatile float acs;
    public static volatile long acsTime;

    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ArmorContext.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void ua(double value, long time) {
        acs = (float) value;
        acsTime = time;
    }
}
