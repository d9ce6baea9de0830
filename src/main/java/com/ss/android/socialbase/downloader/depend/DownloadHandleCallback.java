package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;

public class DownloadHandleCallback {

    public void onSuccess() {
    }

    public void onFailed(BaseException arg0) {
    }
}
