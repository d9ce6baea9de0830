/*
 * Deletes a download's file and its stored record, but only when a JSON config switch equals 1.
 * Afterwards, on the main thread, it shows a toast and returns the matching ad button to idle. One
 * shared instance is created lazily through double-checked locking on a volatile field. The
 * main-thread handler is also created lazily, on the first clean.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public class DownloadCleaner {

    private static volatile DownloadCleaner instance;
    /**
     * Bound to the main looper, so the posted toast and button update run on the UI thread
     * whatever thread calls cleanDownloadFile.
     */
    private Handler mainHandler = null;

    public static DownloadCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadCleaner.class) {
                if (instance == null) {
                    instance = new DownloadCleaner();
                }
            }
        }
        return instance;
    }

    public void cleanDownloadFile(Context context, DownloadInfo downloadInfo) {
        // The switch is checked before anything else, so with it off neither the file nor the
        // stored record is touched.
        if (!isCleanEnabled()) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }

        try {
            // Only a regular file at save path plus name is deleted, and the delete result is
            // ignored. An exception is printed and does not stop the record from being cleared.
            File downloadFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (downloadFile.isFile() && downloadFile.exists()) {
                downloadFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // The url is captured before posting because the runnable runs later and uses it to look
        // up the button handler.
        final String url = downloadInfo.getUrl();

        // The record is cleared by id on the calling thread, before the posted UI work runs.
        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdDownloadConfig.getInternalConfig().showToast(3, AdDownloadConfig.getContext(), null, decrypt_string.decrypt(new int[]{61708, 114439, 97905, 108605, 97321, 69120, 97019, 90305, 96985, 69133}), null, 0);
                AdDownloadButtonHandler controller = AdDownloadButtonManager.getInstance().getAdTask(url);
                // No handler is registered for this url when the download has no ad button, so
                // only the toast is shown.
                if (controller != null) {
                    controller.notifyIdle();
                }
            }
        });


    }

    public boolean isCleanEnabled() {
        // Only an exact 1 enables cleaning; a missing key or an empty config reads as 0.
        return AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{41057, 7, 14, 19, 3, 8, 5, 62, 8, 15, 23, 0, 13, 8, 5, 21, 4, 62, 5, 14, 22, 15, 13, 14, 0, 5, 62, 7, 8, 13, 4, 62, 8, 15, 18, 21, 0, 13, 13}), 0) == 1;
    }
}
