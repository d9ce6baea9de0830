/*
 * Handles a finished download by deciding whether to start installing the saved file, then
 * reporting the file's package name to two optional receivers on the default executor.
 * onDownloadCompleted only delegates to notifyInstallCallbacks. The install decision runs on the
 * caller's thread. Its integer result is captured by the background task, where it selects between
 * the task's stored package name and the one parsed from the file.
 */
package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

public class InstallChecker {

    public static void onDownloadCompleted(DownloadInfo downloadInfo) {
        notifyInstallCallbacks(downloadInfo);
    }

    private static void notifyInstallCallbacks(DownloadInfo downloadInfo) {
        final Context context = DownloadComponentRegistry.getAppContext();
        // Result is 2 when these checks skip the install call and the task setting does not force it
        final int installResult = (downloadInfo.isAutoResumed() && !downloadInfo.isShowNotificationForNetworkResumed() || DownloadInstallHelper.isFlagSetOrOptionDisabled(downloadInfo.getExtra()) || TextUtils.isEmpty(downloadInfo.getMimeType()) || !downloadInfo.getMimeType().equals(decrypt_string.decrypt(new int[]{0x4e92, 0xf3, 0xe2, 0xe2, 0xfe, 0xfb, 0xf1, 0xf3, 0xe6, 0xfb, 0xfd, 0xfc, 0xbd, 0xe4, 0xfc, 0xf6, 0xbc, 0xf3, 0xfc, 0xf6, 0xe0, 0xfd, 0xfb, 0xf6, 0xbc, 0xe2, 0xf3, 0xf1, 0xf9, 0xf3, 0xf5, 0xf7, 0xbf, 0xf3, 0xe0, 0xf1, 0xfa, 0xfb, 0xe4, 0xf7}))) && DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{0x83b0, 0xd1, 0xc5, 0xc4, 0xdf, 0xef, 0xd9, 0xde, 0xc3, 0xc4, 0xd1, 0xdc, 0xdc, 0xef, 0xc7, 0xd8, 0xd5, 0xde, 0xef, 0xc2, 0xd5, 0xc3, 0xc5, 0xdd, 0xd5}), 0) != 1 ? 2 : DownloadInstallHelper.installDownloadedApp(context, downloadInfo.getId(), false);
        // installResult is final and computed before the task is queued, so the Runnable only
        // reads a value fixed at submission time.
        DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DeleteCallback deleteCallback = AppDownloadController.getInstance().getDownloadCallback();
                DownloadNotificationListener notificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
                // The disk is touched only when at least one receiver exists; with both null the
                // task ends at once.
                if (deleteCallback != null || notificationEventListener != null) {
                    // The path is the save directory plus the file name; if that file is gone,
                    // neither receiver hears anything.
                    File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    if (file.exists()) {
                        try {
                            // Parse failures land in the catch below and are only printed, so a
                            // broken file skips both notifications.
                            PackageInfo packageInfo = DownloadInstallHelper.getApkPackageInfo(downloadInfo, file);
                            if (packageInfo != null) {
                                // A result of 1 uses the name parsed from the file; any other
                                // result, including the skip value 2, keeps the task's stored name
                                // unless it is empty. Example: stored 'a', parsed 'b': result 1
                                // gives 'b', result 2 gives 'a'.
                                String packageName = installResult != 1 && !TextUtils.isEmpty(downloadInfo.getPackageName()) ? downloadInfo.getPackageName() : packageInfo.packageName;
                                if (deleteCallback != null) {
                                    // Sends the task id, the fixed values 1 and -3, the chosen
                                    // package name and the download time.
                                    deleteCallback.onDownloadStatusChanged(downloadInfo.getId(), 1, packageName, -3, downloadInfo.getDownloadTime());
                                }
                                if (notificationEventListener != null) {
                                    notificationEventListener.onNotificationEvent(1, downloadInfo, packageName, decrypt_string.decrypt(new int[]{0x4b44}));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
