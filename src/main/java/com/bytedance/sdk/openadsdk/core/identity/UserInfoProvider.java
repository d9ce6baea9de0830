package com.bytedance.sdk.openadsdk.core.identity;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.StringQuad;

/**
 * The device's user-identity answer (token, its two companion values and the error) that
 * DeviceReporter reports. The identity service that gives it is outside the app and not on this
 * device, so no answer is held.
 */
public final class UserInfoProvider {
    private static volatile UserInfoProvider instance;
    private volatile StringQuad info;

    private UserInfoProvider(Context context) {
    }

    public static UserInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoProvider.class) {
                if (instance == null) {
                    instance = new UserInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /** The last answer; null while none was given. */
    public StringQuad getInfo() {
        return info;
    }
}
