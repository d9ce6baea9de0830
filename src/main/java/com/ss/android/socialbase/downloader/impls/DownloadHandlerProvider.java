package com.ss.android.socialbase.downloader.impls;

import android.os.Handler;

public class DownloadHandlerProvider {

    public static Handler getHandler(boolean arg0) {
        return null;
    }
}
