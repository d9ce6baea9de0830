package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;
import com.ss.android.socialbase.downloader.depend.DownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;

/**
 * Turns callbacks into what goes over IRemoteDownloadService and back. The service's binder is used
 * in the caller's process only (no marshalling), so a callback crosses as itself.
 */
public class AidlConverter {

    public static Object toAidlProcessCallback(DownloadProcessCallback arg0) throws RemoteException {
        return arg0;
    }

    public static Object toAidlNotificationListener(DownloadNotificationListener arg0) throws RemoteException {
        return arg0;
    }

    public static DownloadNotificationListener fromAidlNotificationListener(Object arg0) throws RemoteException {
        return arg0 instanceof DownloadNotificationListener ? (DownloadNotificationListener) arg0 : null;
    }

    public static DownloadEventHandler fromAidlEventHandler(Object arg0) throws RemoteException {
        return arg0 instanceof DownloadEventHandler ? (DownloadEventHandler) arg0 : null;
    }

    public static IDownloadFileUriProvider fromAidlFileUriProvider(Object arg0) throws RemoteException {
        return arg0 instanceof IDownloadFileUriProvider ? (IDownloadFileUriProvider) arg0 : null;
    }

    public static Object toAidlListener(IDownloadListener arg0, boolean arg1) throws RemoteException {
        return arg0;
    }
}
