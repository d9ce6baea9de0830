package com.vivo.mobilead.util.apk;


public interface ApkCallback {
    void onApkEvent(ApkEvent apkEvent);
}
