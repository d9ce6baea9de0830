package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Tells from the phone's telephony state whether a network condition holds. */
public interface TelephonyStateChecker {
    boolean check(Context context, TelephonyManager telephonyManager);
}
