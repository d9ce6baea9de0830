package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.depend.DownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

public class AidlConverter {

    public static Object toAidlProcessCallback(DownloadProcessCallback arg0) {
        return null;
    }

    public static Object toAidlNotificationListener(DownloadNotificationListener arg0) {
        return null;
    }

    public static DownloadNotificationListener fromAidlNotificationListener(Object arg0) {
        return null;
    }

    public static DownloadEventHandler fromAidlEventHandler(Object arg0) {
        return null;
    }

    public static IDownloadFileUriProvider fromAidlFileUriProvider(Object arg0) {
        return null;
    }
}
