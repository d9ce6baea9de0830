package com.ss.android.socialbase.appdownloader.depend;

public class PreInstallCallback {

    public void proceed() {
    }
}
