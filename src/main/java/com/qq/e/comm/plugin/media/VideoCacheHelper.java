/*
 * Turns a media URL into a verified local file. onSuccess returns the absolute path of an already
 * verified file for the URL, or null. downloadVideo asks FileCacheManager to fetch the URL, then
 * resolves the path the same way before calling back; a failure passes the URL and the error code
 * instead. AudioPlayer checks onSuccess first and downloads only when it returns nothing.
 */
package com.qq.e.comm.plugin.media;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;

class VideoCacheHelper {
    private static final String TAG = "a";

    interface DownloadCallback {
        void onSuccess(String absolutePath);

        void onError(String url, int errorCode);
    }

    static void downloadVideo(AdData adItem, final String url, final DownloadCallback callback) {
        // An empty URL is only logged, and neither callback method is called.
        if (TextUtils.isEmpty(url)) {
            Logger.warn(TAG, decrypt_string
                    .decrypt(new int[]{12566, 108261, 108935, 98077, 114283, 92199, 113715, 118298, 115, 123, 102, 98, 111, 54,
                            119, 99, 114, 127, 121, 54, 99, 100, 122}));
            return;
        }

        CacheRequest request = new CacheRequest.Builder()
                .setUrl(url)
                .setFileName(FileUtil.toSafeFileName(url))
                .setDirectory(FileUtil.getSdkTempDir())
                .setAutoUpdate(true)
                .setExtras(decrypt_string.decrypt(new int[]{20784, 113, 69, 84, 89, 95}))
                .setReportTarget(ReportTarget.from(adItem))
                .build();
        FileCacheManager.getInstance().requestCache(request, new DownloadResultListener() {
            @Override
            public void onFailed(AdException error) {
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{39358, 69197, 65839, 120757, 71363, 114831, 70811, 146, 158, 221,
                        209, 218, 219, 132, 158}) + error.getCode() + decrypt_string.decrypt(
                        new int[]{38570, 134, 138, 199, 217, 205, 144, 138}) + error.getMessage(), error);
                // Passes the download failure code through unchanged.
                callback.onError(url, error.getCode());
            }

            @Override
            public void onCompleted(File file, long bytes) {
                Logger.debug(TAG, decrypt_string.decrypt(
                        new int[]{45214, 241, 240, 221, 241, 243, 238, 242, 251, 234, 251, 250}));
                // The path is looked up again after the download rather than taken from file, and
                // it is null if no verified file is found.
                callback.onSuccess(onSuccess(url));
            }
        });

    }

    static String onSuccess(String url) {
        // Returns null when FileUtil finds no verified file for the URL.
        File file = FileUtil.getVerifiedFile(url);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
