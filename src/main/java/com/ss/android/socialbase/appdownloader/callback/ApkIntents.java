package com.ss.android.socialbase.appdownloader.callback;

public class ApkIntents {

    public void onRegistered() {
    }

    public void onUnregistered() {
    }
}
