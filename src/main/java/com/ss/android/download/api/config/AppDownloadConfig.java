package com.ss.android.download.api.config;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

public class AppDownloadConfig {

    public void handlePermissionResult(TTDelegateActivity arg0, int arg1, String[] arg2, int[] arg3) {
    }

    public void requestPermissions(TTDelegateActivity arg0, String[] arg1, PermissionCallback arg2) {
    }
}
