package com.ss.android.socialbase.downloader.depend;

public class IDownloadCallbackManager {
    public static Object Stub;

    public Object asBinder() {
        return null;
    }
}
