package com.qq.e.comm.plugin.apkmanager.status;

/** Told of an APK download's status and progress (ListenerRegistry, ApkStateCache). */
public interface ApkStatusListener {
    void onStatusChanged(String packageName, int status, int progress, long value);
}
