package com.ss.android.downloadlib.addownload;

public class ActionCallback extends com.ss.android.downloadlib.addownload.install.ActionCallback {
}
