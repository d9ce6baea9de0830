/*
 * Reacts to three broadcast actions, each matched against a fixed string. The first forwards its
 * action to DownloadHandlerService after 2000 ms, but only when the registry asks to auto-refresh
 * unsuccessful tasks. The other two carry a data URI whose scheme-specific part is used as a
 * package name. On the shared executor, that package name goes to the external callback, and then
 * the first successful download of a fixed MIME type whose target package matches is updated. A
 * redirected save path for that download is restored one second later.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadReceiver";
    /**
     * Bound to the main looper and used only for the 1000 ms delay. Once the delay ends, the
     * actual restore work moves back onto the executor.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null context, a null intent or an empty action is ignored.
        if (context != null && intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(decrypt_string.decrypt(new int[]{49516, 13, 2, 8, 30, 3, 5, 8, 66, 5, 2, 24, 9, 2, 24, 66, 13, 15, 24, 5, 3, 2, 66, 33, 41, 40, 37, 45, 51, 33, 35, 57, 34, 56, 41, 40}))) {
                    if (DownloadLogger.isDebugEnabled()) {
                        DownloadLogger.verbose(TAG, decrypt_string.decrypt(new int[]{21475, 177, 134, 128, 134, 138, 149, 134, 135, 195, 129, 145, 140, 130, 135, 128, 130, 144, 151, 195, 138, 141, 151, 134, 141, 151, 195, 133, 140, 145, 195, 130, 141, 135, 145, 140, 138, 135, 205, 138, 141, 151, 134, 141, 151, 205, 130, 128, 151, 138, 140, 141, 205, 174, 166, 167, 170, 162, 188, 174, 172, 182, 173, 183, 166, 167}));
                    }
                    // The forwarded intent carries only the action and no id extra, so the service
                    // reads the default id 0.
                    startServiceDelayed(context, action);
                } else if (action.equals(decrypt_string.decrypt(new int[]{2319, 110, 97, 107, 125, 96, 102, 107, 33, 102, 97, 123, 106, 97, 123, 33, 110, 108, 123, 102, 96, 97, 33, 95, 78, 76, 68, 78, 72, 74, 80, 78, 75, 75, 74, 75})) || action.equals(decrypt_string.decrypt(new int[]{6517, 20, 27, 17, 7, 26, 28, 17, 91, 28, 27, 1, 16, 27, 1, 91, 20, 22, 1, 28, 26, 27, 91, 37, 52, 54, 62, 52, 50, 48, 42, 39, 48, 37, 57, 52, 54, 48, 49}))) {
                    DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Uri data = intent.getData();
                            if (data == null) {
                                return;
                            }
                            // getSchemeSpecificPart returns what follows the scheme; for example,
                            // the URI "package:x.y" yields "x.y".
                            String packageName = data.getSchemeSpecificPart();
                            DeleteCallback externalCallBack = AppDownloadController.getInstance().getDownloadCallback();
                            if (externalCallBack != null) {
                                // The callback is told about every such broadcast, whether or not
                                // any download matches.
                                externalCallBack.onInstallRequest(context, packageName);
                            }
                            List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{23401, 8, 25, 25, 5, 0, 10, 8, 29, 0, 6, 7, 70, 31, 7, 13, 71, 8, 7, 13, 27, 6, 0, 13, 71, 25, 8, 10, 2, 8, 14, 12, 68, 8, 27, 10, 1, 0, 31, 12}));
                            if (downloadInfoList != null) {
                                // Only the first matching download is handled; the return below
                                // ends the runnable, so later matches in the list are skipped.
                                for (final DownloadInfo downloadInfo : downloadInfoList) {
                                    if (downloadInfo != null && DownloadInstallHelper.isTargetPackageInstalled(downloadInfo, packageName)) {
                                        DownloadNotificationListener notificationListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
                                        // The listener is called only when its recorded process
                                        // name is the current process.
                                        if (notificationListener != null && DownloadUtils.isCurrentProcess(notificationListener.getProcessName())) {
                                            notificationListener.onNotificationEvent(9, downloadInfo, packageName, decrypt_string.decrypt(new int[]{12262}));
                                        }
                                        NotificationRecord record = DownloadNotificationManager.getInstance().getRecord(downloadInfo.getId());
                                        if (record != null) {
                                            // Passing a null intent clears the intent stored on
                                            // the record.
                                            record.updateIntent((Intent) null, false);
                                        }
                                        // The setting defaults to 0, and only a value of 1
                                        // forwards the match to UnknownSourceRetryManager.
                                        if (DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{38956, 69, 66, 95, 88, 77, 64, 64, 115, 93, 89, 73, 89, 73, 115, 73, 66, 77, 78, 64, 73}), 0) == 1) {
                                            UnknownSourceRetryManager.getInstance().onDownloadInfoUpdated(downloadInfo, packageName);
                                        }
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The save path is restored only when it was
                                                            // redirected, and any throwable is printed and
                                                            // dropped.
                                                            if (downloadInfo.isSavePathRedirected()) {
                                                                DownloadUtils.restoreSavePath(downloadInfo);
                                                            }
                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }, 1000);
                                        return;
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing unless the registry requests auto-refresh. Otherwise it schedules startService
     * for DownloadHandlerService with the same action after 2000 ms. Throwables from startService
     * are caught and printed.
     */
    private void startServiceDelayed(Context context, String action) {
        if (DownloadComponentRegistry.needAutoRefreshUnSuccessTask()) {
            final Context context2 = context;
            final String str = action;
            DownloadComponentRegistry.scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent serviceIntent = new Intent(context2, DownloadHandlerService.class);
                        serviceIntent.setAction(str);
                        context2.startService(serviceIntent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 2000, TimeUnit.MILLISECONDS);
        }
    }
}
