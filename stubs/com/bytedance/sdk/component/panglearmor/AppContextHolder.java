// Stand-in for the security library's entry (com.bytedance.sdk.component.panglearmor, outside code):
// its native part is not here, so it keeps the options it is started with, reports its start as not
// ready through the listener, signs nothing (null), reads no hidden system property (the default is
// returned) and drops touches and status reports.
package com.bytedance.sdk.component.panglearmor;

import android.view.MotionEvent;

import com.bytedance.sdk.component.panglearmor.option.InitOptions;

public final class AppContextHolder {
    private static volatile InitOptions options;

    private AppContextHolder() {
    }

    public static void init(InitOptions initOptions) {
        options = initOptions;
        if (initOptions != null && initOptions.getListener() != null) {
            initOptions.getListener().onStatus(0L, false);
        }
    }

    public static InitOptions getOptions() {
        return options;
    }

    public static String getVersion() {
        return "";
    }

    public static String getNativeVersion() {
        return "";
    }

    public static void onTouch(MotionEvent event) {
    }

    public static String sign(String input, long timestamp, int apiVersion, boolean useReflection) {
        return null;
    }

    public static void reportStatus(long timestamp, int errorCode) {
    }

    public static String getProperty(String name, String defaultValue) {
        return defaultValue;
    }
}
