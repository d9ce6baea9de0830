package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Callbacks of one download, one per status (see DownloadStatusNotifier for the mapping). All are
 * optional.
 */
public interface IDownloadListener {

    default void onPrepare(DownloadInfo info) {
    }

    default void onStart(DownloadInfo info) {
    }

    default void onFirstStart(DownloadInfo info) {
    }

    default void onProgress(DownloadInfo info) {
    }

    default void onPause(DownloadInfo info) {
    }

    default void onRetry(DownloadInfo info, BaseException e) {
    }

    default void onRetryDelay(DownloadInfo info, BaseException e) {
    }

    default void logDownloadName(DownloadInfo info) {
    }

    default void onSuccessed(DownloadInfo info) {
    }

    default void onFirstSuccess(DownloadInfo info) {
    }

    default void onFailed(DownloadInfo info, BaseException e) {
    }

    default void onCanceled(DownloadInfo info) {
    }
}
