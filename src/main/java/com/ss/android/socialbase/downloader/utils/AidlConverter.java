package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;
import com.ss.android.socialbase.downloader.depend.DownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;

public class AidlConverter {

    public static Object toAidlProcessCallback(DownloadProcessCallback arg0) throws RemoteException {
        return null;
    }

    public static Object toAidlNotificationListener(DownloadNotificationListener arg0) throws RemoteException {
        return null;
    }

    public static DownloadNotificationListener fromAidlNotificationListener(Object arg0) throws RemoteException {
        return null;
    }

    public static DownloadEventHandler fromAidlEventHandler(Object arg0) throws RemoteException {
        return null;
    }

    public static IDownloadFileUriProvider fromAidlFileUriProvider(Object arg0) throws RemoteException {
        return null;
    }

    public static Object toAidlListener(IDownloadListener arg0, boolean arg1) throws RemoteException {
        return null;
    }
}
