package com.ss.android.socialbase.downloader.message;

import android.os.RemoteException;
import com.ss.android.socialbase.downloader.model.DownloadTask;

public class TaskMessage {

    public static Object toMessage(DownloadTask arg0) throws RemoteException {
        return null;
    }
}
