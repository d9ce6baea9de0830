/*
 * Forwards selected broadcasts to DownloadNotificationService by starting it with the broadcast's
 * action as the intent action. One action is forwarded after a 2000 ms delay through
 * DownloadComponentRegistry.scheduleDelayed, and only when needAutoRefreshUnSuccessTask allows it.
 * Four other actions start the service right away on the registry's CPU pool. Any other action,
 * including an empty or null one, is ignored.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadReceiver";

    @Override // android.content.BroadcastReceiver
    public void onReceive(final Context context, final Intent intent) {
        // A null context or intent ends the call with no work.
        if (context != null && intent != null) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(decrypt_string.decrypt(new int[]{50257, 48, 63, 53, 35, 62, 56, 53, 127, 63, 52, 37, 127, 50, 62, 63, 63, 127, 18, 30, 31, 31, 20, 18, 5, 24, 7, 24, 5, 8, 14, 18, 25, 16, 31, 22, 20}))) {
                // The guard ensures the log message is built only when debug logging is on.
                if (DownloadLogger.isDebugEnabled()) {
                    DownloadLogger.verbose(TAG, decrypt_string.decrypt(new int[]{41636, 246, 193, 199, 193, 205, 210, 193, 192, 132, 198, 214, 203, 197, 192, 199, 197, 215, 208, 132, 205, 202, 208, 193, 202, 208, 132, 194, 203, 214, 132, 197, 202, 192, 214, 203, 205, 192, 138, 202, 193, 208, 138, 199, 203, 202, 202, 138, 231, 235, 234, 234, 225, 231, 240, 237, 242, 237, 240, 253, 251, 231, 236, 229, 234, 227, 225}));
                }
                scheduleNotificationService(context, action);
            } else if (action.equals(decrypt_string.decrypt(new int[]{16266, 235, 228, 238, 248, 229, 227, 238, 164, 227, 228, 254, 239, 228, 254, 164, 235, 233, 254, 227, 229, 228, 164, 199, 207, 206, 195, 203, 213, 223, 196, 199, 197, 223, 196, 222, 207, 206})) || action.equals(decrypt_string.decrypt(new int[]{32819, 82, 93, 87, 65, 92, 90, 87, 29, 90, 93, 71, 86, 93, 71, 29, 82, 80, 71, 90, 92, 93, 29, 126, 118, 119, 122, 114, 108, 97, 118, 126, 124, 101, 118, 119})) || action.equals(decrypt_string.decrypt(new int[]{46960, 17, 30, 20, 2, 31, 25, 20, 94, 25, 30, 4, 21, 30, 4, 94, 17, 19, 4, 25, 31, 30, 94, 61, 53, 52, 57, 49, 47, 50, 49, 52, 47, 34, 53, 61, 63, 38, 49, 60})) || action.equals(decrypt_string.decrypt(new int[]{44617, 40, 39, 45, 59, 38, 32, 45, 103, 32, 39, 61, 44, 39, 61, 103, 40, 42, 61, 32, 38, 39, 103, 4, 12, 13, 0, 8, 22, 12, 3, 12, 10, 29}))) {
                startNotificationService(context, action);
            }
        }
    }

    private void scheduleNotificationService(final Context context, final String str) {
        // When auto-refresh of unsuccessful tasks is off, this action is dropped entirely rather
        // than forwarded.
        if (!DownloadComponentRegistry.needAutoRefreshUnSuccessTask()) {
            return;
        }
        DownloadComponentRegistry.scheduleDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // The action is copied onto the intent so the service can tell which broadcast
                    // started it.
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(str);
                    context.startService(intent);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }, 2000L, TimeUnit.MILLISECONDS);
    }

    private void startNotificationService(final Context context, final String str) {
        // The start runs on the registry's CPU pool rather than the receiver's thread, so
        // onReceive returns at once.
        DownloadComponentRegistry.postToCpuPool(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(str);
                    context.startService(intent);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }
}
