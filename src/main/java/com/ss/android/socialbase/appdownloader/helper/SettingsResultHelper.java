package com.ss.android.socialbase.appdownloader.helper;

public class SettingsResultHelper {

    public static boolean isGranted() {
        return false;
    }

    public static void onResult(boolean arg0) {
    }
}
