package com.ss.android.downloadlib.guide.install;

public class InstallCallback {

    public void onInstallFinished() {
    }

    public void onGuideShow() {
    }
}
