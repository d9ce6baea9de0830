package com.ss.android.downloadlib.jump;

public class PermissionHelper {

    public static void onPermissionGranted(String arg0) {
    }

    public static void onPermissionDenied(String arg0, String arg1) {
    }

    public static boolean isGranted(String arg0) {
        return false;
    }

    public static Object requestPermissions(String[] arg0, Object arg1) {
        return null;
    }

    public static class ResultListener {

        public void onGranted() {
        }

        public void onDenied(String arg0) {
        }
    }
}
