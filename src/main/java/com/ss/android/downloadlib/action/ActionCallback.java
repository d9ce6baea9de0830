package com.ss.android.downloadlib.action;

public class ActionCallback {

    public void onInstallReturn(boolean arg0) {
    }
}
