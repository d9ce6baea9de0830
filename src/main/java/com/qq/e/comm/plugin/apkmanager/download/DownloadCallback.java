package com.qq.e.comm.plugin.apkmanager.download;

/** The owner of an APK download task: told when it ends, and asked whether it may be cancelled. */
public interface DownloadCallback {
    /** The download ended with this result code (0 done) and file or message; cancelled when the user stopped it. */
    void onComplete(int resultCode, String fileOrMessage, boolean cancelled);

    boolean canCancel();
}
