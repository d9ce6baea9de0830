package com.ss.android.socialbase.downloader.message;

import android.os.RemoteException;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/** What IRemoteDownloadService.enqueue carries: the binder is used in-process, so the task itself. */
public class TaskMessage {

    public static Object toMessage(DownloadTask arg0) throws RemoteException {
        return arg0;
    }
}
