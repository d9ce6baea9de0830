package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;

public class DevEnvChecker {

    public static Object getBuildTags() {
        return null;
    }

    public static Object getQemuProp() {
        return null;
    }

    public static Object getSecureProp() {
        return null;
    }

    public static boolean isDevSettingsSafe(Context arg0) {
        return false;
    }

    public static boolean isSystemDebuggable() {
        return false;
    }

    public static Object getBuildFlavor() {
        return null;
    }

    public static boolean isAdbSafe(Context arg0) {
        return false;
    }

    public static boolean isRunningAsRoot() {
        return false;
    }

    public static Object getRuntimeChannel() {
        return null;
    }
}
