package com.ss.android.downloadlib.action;

public class CheckCallback {

    public void onResult(boolean arg0) {
    }

    public void onCheckResult(boolean arg0) {
    }
}
