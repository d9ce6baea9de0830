package com.ss.android.socialbase.appdownloader.depend;

public class ActivityStack {

    public void onSuccess() {
    }

    public void onFail() {
    }
}
