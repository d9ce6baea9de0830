package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;

public class EnvironmentDetector {

    public static boolean isDebuggableApp(Context arg0) {
        return false;
    }

    public static void checkEnvironment(Context arg0) {
    }
}
