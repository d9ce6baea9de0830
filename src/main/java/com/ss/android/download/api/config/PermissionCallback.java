package com.ss.android.download.api.config;

public class PermissionCallback {

    public void onGranted() {
    }

    public void onDenied(String arg0) {
    }
}
