/*
 * Exposes the apk load and install entry points to a listener. A load is posted to a dedicated
 * HandlerThread started in the constructor, where ApkInstaller.load runs. An install runs directly
 * on the caller's thread. Results reach the listener given at construction through ApkInstaller's
 * posted callbacks.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.pi.DFA;

/**
 * apk下载安装对外类Worker 
 */
public final class ApkInstallWorker implements DFA {

    private Handler handler;
    private HandlerThread workerThread;
    private IGDTApkListener listener;
    private ApkInstaller installer = new ApkInstaller();

    public ApkInstallWorker(IGDTApkListener listener) {
        this.listener = listener;
        workerThread =
                new HandlerThread(decrypt_string.decrypt(
                        new int[]{63265, 102, 101, 117, 96, 81, 74, 101, 68, 77, 68, 70, 64, 85, 68}));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any message, whatever its what value, triggers a load on the worker thread.
                installer.load(listener);
                handler.removeCallbacks(null);
            }
        };
    }

    /**
     * 开始获取最新应用信息接口
     */
    @Override
    public final void loadGDTApk() {
        if (handler != null) {
            // Only the message is queued here. The load itself and its disk and package checks run
            // later on workerThread.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 开始安装包含apk相关信息的应用
     */
    @Override
    public final void startInstall(Context context, GDTApk apk) {
        if (installer != null) {
            installer.install(context, apk, listener);
        }
    }

}
