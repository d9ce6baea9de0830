package com.ss.android.socialbase.downloader.message;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadStatusNotifier {

    public static void notifyStatus(int arg0, SparseArray<IDownloadListener> arg1, boolean arg2, DownloadInfo arg3, BaseException arg4) {
    }

    public static void notifyListeners(int arg0, SparseArray<IDownloadListener> arg1, boolean arg2, DownloadInfo arg3, BaseException arg4) {
    }
}
