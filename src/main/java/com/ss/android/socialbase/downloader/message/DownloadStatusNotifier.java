package com.ss.android.socialbase.downloader.message;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hands a status change to a table of listeners: each status code (see DownloadStatus) goes to its
 * own callback. A listener that throws does not stop the others.
 */
public class DownloadStatusNotifier {

    public static void notifyStatus(int status, SparseArray<IDownloadListener> listeners, boolean shouldNotify,
                                    DownloadInfo info, BaseException e) {
        if (!shouldNotify || listeners == null || info == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            IDownloadListener listener = listeners.valueAt(i);
            if (listener == null) {
                continue;
            }
            try {
                dispatch(status, listener, info, e);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void notifyListeners(int status, SparseArray<IDownloadListener> listeners, boolean shouldNotify,
                                       DownloadInfo info, BaseException e) {
        notifyStatus(status, listeners, shouldNotify, info, e);
    }

    private static void dispatch(int status, IDownloadListener listener, DownloadInfo info, BaseException e) {
        switch (status) {
            case 1:
                listener.onPrepare(info);
                break;
            case 2:
                listener.onStart(info);
                break;
            case 4:
                listener.onProgress(info);
                break;
            case 5:
                listener.onRetry(info, e);
                break;
            case 6:
                listener.onFirstStart(info);
                break;
            case 7:
                listener.onRetryDelay(info, e);
                break;
            case 11:
                listener.logDownloadName(info);
                break;
            case -1:
            case -7:
                listener.onFailed(info, e);
                break;
            case -2:
                listener.onPause(info);
                break;
            case -3:
                listener.onSuccessed(info);
                break;
            case -4:
                listener.onCanceled(info);
                break;
            case -6:
                listener.onFirstSuccess(info);
                break;
            default:
                break;
        }
    }
}
