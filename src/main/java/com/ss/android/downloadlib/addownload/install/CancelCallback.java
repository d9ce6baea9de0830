package com.ss.android.downloadlib.addownload.install;

public class CancelCallback {

    public void delete() {
    }
}
