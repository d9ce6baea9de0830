/*
 * Controls the download service and tracks its start state in the base class's started and
 * startRequested fields. Starting and stopping send Intents for DownloadService. onStartCommand
 * marks the service started unless flag 262144 is set, then flushes pending tasks; onDestroy,
 * under that flag, sets started and clears startRequested.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadFlags;

public class DownloadServiceImpl extends BaseDownloadService {

    private static final String TAG = "lb";

    /**
     * Any Throwable from startService is printed and swallowed; conn is not used.
     */
    @Override
    public void startService(Context context, ServiceConnection conn) {
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * started is cleared as soon as the stop is requested, without waiting for onDestroy.
     */
    @Override
    public void stopService(Context context, ServiceConnection conn) {
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
        started = false;
    }

    @Override
    public void onDestroy() {
        // Does nothing unless flag 262144 is set.
        if (DownloadFlags.hasFlag(262144)) {
            started = true;
            startRequested = false;
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[] { 45365, 90, 91, 102, 65, 84, 71, 65, 118, 90, 88,
                        88, 84, 91, 81, 122, 91, 120, 84, 92, 91, 97, 93, 71, 80, 84, 81 }));
            }
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[] { 29765, 42, 43, 22, 49, 36, 55, 49, 6, 42, 40, 40,
                    36, 43, 33 }));
        }

        if (!DownloadFlags.hasFlag(262144)) {
            started = true;
        }
        // Pending tasks are flushed on every start command, whether or not started was changed.
        flushPendingTasks();
    }

}
