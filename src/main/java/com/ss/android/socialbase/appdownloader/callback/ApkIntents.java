package com.ss.android.socialbase.appdownloader.callback;

public class ApkIntents {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
