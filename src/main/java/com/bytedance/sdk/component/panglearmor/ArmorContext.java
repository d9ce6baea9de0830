package com.bytedance.sdk.component.panglearmor;

import android.content.Context;

import com.bytedance.sdk.component.panglearmor.option.InitOptions;

/**
 * The application context that the device-signal samplers use: the one the SDK starts the
 * security library with (AppContextHolder.init's options), null before that start.
 */
public class ArmorContext {
    public static Context getContext() {
        InitOptions options = AppContextHolder.getOptions();
        return options == null ? null : options.getContext();
    }
}
