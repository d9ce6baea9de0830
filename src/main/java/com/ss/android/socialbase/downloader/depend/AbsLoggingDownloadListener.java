/*
 * Adds a logDownloadName that writes a download's name to the debug log under a fixed tag, on top
 * of the base download listener it extends.
 */
package com.ss.android.socialbase.downloader.depend;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsLoggingDownloadListener extends AbsDownloadListener implements DownloadListener2 {
    private static final String TAG;

    static {
        TAG = "u";
    }

    @Override // com.ss.android.socialbase.downloader.depend.IDownloadListener
    public void logDownloadName(DownloadInfo downloadInfo) {
        // The message is built and logged only when debug logging is on. A null info logs nothing,
        // so getName is never called on null.
        if (DownloadLogger.isDebugEnabled() && downloadInfo != null) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{23410, 82, 29, 28, 37, 19, 27, 6, 27, 28, 21, 54, 29, 5, 28, 30, 29, 19, 22, 49, 29, 31, 2, 30, 23, 6, 23, 58, 19, 28, 22, 30, 23, 0, 82, 95, 95, 82}) + downloadInfo.getName());
        }
    }
}
