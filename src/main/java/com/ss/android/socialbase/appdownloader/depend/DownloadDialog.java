package com.ss.android.socialbase.appdownloader.depend;

public interface DownloadDialog {

    void show();

    boolean isShowing();
}
