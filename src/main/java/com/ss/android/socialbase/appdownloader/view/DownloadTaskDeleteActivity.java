/*
 * Invisible activity that asks the user to confirm deleting the download whose id arrives as an
 * int extra. onResume re-reads the intent, builds the dialog once through showDeleteDialog, shows
 * it, and finishes when no dialog could be built. The dialog comes from the app's DialogFactory,
 * or from DefaultDialogBuilder when that yields nothing. If a per-task setting equals 1, the
 * device is on a mobile network and the download is incomplete, the dialog instead offers making
 * the task Wi-Fi only, and deletion moves to the negative button. deleteDownloadTask notifies the
 * callback and the notification listener, then cancels the task.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.downloadlib.event.DialogFactory;
import com.ss.android.socialbase.appdownloader.handler.DefaultDialogBuilder;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadTaskDeleteActivity extends Activity {

    /**
     * Snapshot of the current intent, refreshed on every onResume before the dialog is built.
     */
    private Intent intent;
    /**
     * Built at most once per intent; null means showDeleteDialog must build it or the activity
     * finishes.
     */
    private DownloadDialog dialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Clearing the dialog makes the next onResume build a new one for the new intent's
        // download id instead of reusing the old dialog.
        dialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeTransparent();
    }

    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Alpha 0 makes the activity's own window fully transparent, so only the dialog is seen.
        layoutParams.alpha = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        intent = getIntent();
        // showDeleteDialog does nothing when a dialog already exists, so a later resume only
        // re-shows a hidden dialog.
        showDeleteDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        // A null dialog means the lookup failed, the title was empty or an exception was caught;
        // finishing avoids leaving an invisible activity on top.
        if (dialog == null) {
            finish();
        }
    }

    private void showDeleteDialog() {
        if (dialog == null && intent != null) {
            try {
                // The id defaults to 0 when the extra is missing; an unknown id gives null info,
                // and the early return leaves dialog null.
                int downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{56296, 141, 144, 156, 154, 137, 183, 139, 132, 129, 139, 131, 183, 140, 135, 159, 134, 132, 135, 137, 140, 183, 129, 140, 155}), 0);
                DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
                if (downloadInfo == null) {
                    return;
                }
                String appOrTaskName = downloadInfo.getTitle();
                // An empty title is logged and aborts, because it is the argument of the message
                // format below.
                if (TextUtils.isEmpty(appOrTaskName)) {
                    Log.w(decrypt_string.decrypt(new int[]{14558, 154, 187, 178, 187, 170, 187, 159, 189, 170, 183, 168, 183, 170, 167}), decrypt_string.decrypt(new int[]{7909, 168, 140, 150, 150, 140, 139, 130, 197, 132, 149, 149, 171, 132, 136, 128, 222, 197, 150, 142, 140, 149, 149, 140, 139, 130, 197, 141, 132, 139, 129, 137, 128}));
                    return;
                }
                String messageFormatResName = decrypt_string.decrypt(new int[]{57075, 135, 135, 172, 146, 131, 131, 151, 156, 132, 157, 159, 156, 146, 151, 150, 129, 172, 157, 156, 135, 154, 149, 154, 144, 146, 135, 154, 156, 157, 172, 151, 156, 132, 157, 159, 156, 146, 151, 172, 151, 150, 159, 150, 135, 150});
                // The resource string is a format pattern that takes the download title as its one
                // argument.
                String showMessageStr = String.format(getString(ResourceLookup.findIdInContext(this, messageFormatResName)), appOrTaskName);
                DialogFactory dialogFactory = AppDownloadController.getInstance().getDownloadConfig();
                DialogBuilder dialogBuilder = null;
                if (dialogFactory != null) {
                    dialogBuilder = dialogFactory.createDialogBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }
                if (dialogBuilder == null) {
                    return;
                }
                String titleResName = decrypt_string.decrypt(new int[]{39991, 67, 67, 104, 86, 71, 71, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 104, 67, 94, 71});
                final int titleResId = ResourceLookup.findIdInContext(this, titleResName);
                String positiveResName = decrypt_string.decrypt(new int[]{35371, 95, 95, 116, 74, 91, 91, 79, 68, 92, 69, 71, 68, 74, 79, 78, 89, 116, 71, 74, 73, 78, 71, 116, 68, 64});
                int positiveResId = ResourceLookup.findIdInContext(this, positiveResName);
                String negativeResName = decrypt_string.decrypt(new int[]{41553, 37, 37, 14, 48, 33, 33, 53, 62, 38, 63, 61, 62, 48, 53, 52, 35, 14, 61, 48, 51, 52, 61, 14, 50, 48, 63, 50, 52, 61});
                int negativeResId = ResourceLookup.findIdInContext(this, negativeResName);
                boolean needToast = false;
                String settingKey = decrypt_string.decrypt(new int[]{19535, 44, 46, 33, 44, 42, 35, 16, 56, 38, 59, 39, 16, 33, 42, 59, 16, 32, 63, 59});
                DownloadSettings settings = DownloadSettings.getByTaskId(downloadInfo.getId());
                // All three must hold: the task setting equals 1 (default 0), a mobile network,
                // and an incomplete download. For example, 40 of 100 bytes on cellular gives
                // needToast true; 100 of 100 gives the plain delete dialog.
                if (settings.getInt(settingKey, 0) == 1 && DownloadUtils.isMobileNetwork() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
                    needToast = true;
                }
                // Unfinished download: offer switching it to Wi-Fi only instead of deleting it
                if (needToast) {
                    // In Wi-Fi mode both button labels and the message are replaced; the title
                    // stays the same.
                    String wifiPositiveResName = decrypt_string.decrypt(new int[]{22018, 118, 118, 93, 99, 114, 114, 102, 109, 117, 108, 110, 109, 99, 102, 103, 112, 93, 110, 99, 96, 103, 110, 93, 112, 103, 113, 103, 112, 116, 103, 93, 117, 107, 100, 107});
                    positiveResId = ResourceLookup.findIdInContext(this, wifiPositiveResName);
                    String wifiNegativeResName = decrypt_string.decrypt(new int[]{28780, 24, 24, 51, 13, 28, 28, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 51, 0, 13, 14, 9, 0, 51, 15, 13, 2, 15, 9, 0, 51, 8, 5, 30, 9, 15, 24, 0, 21});
                    negativeResId = ResourceLookup.findIdInContext(this, wifiNegativeResName);
                    String wifiMessageResName = decrypt_string.decrypt(new int[]{31453, 169, 169, 130, 188, 173, 173, 185, 178, 170, 179, 177, 178, 188, 185, 184, 175, 130, 175, 184, 174, 168, 176, 184, 130, 180, 179, 130, 170, 180, 187, 180});
                    showMessageStr = getResources().getString(ResourceLookup.findIdInContext(this, wifiMessageResName));
                }
                // Final copies let the anonymous listeners below capture these values.
                final boolean finalNeedToast = needToast;
                final DownloadInfo finalDownloadInfo = downloadInfo;
                final int finalDownloadId = downloadId;
                dialogBuilder.setTitle(titleResId)
                        .setMessage(showMessageStr).setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Wi-Fi mode sets onlyWifi, pauses the task and resumes it 100 ms later on
                        // the main looper, so the downloader restarts with the flag already set.
                        if (finalNeedToast) {
                            finalDownloadInfo.setOnlyWifi(true);
                            Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(finalDownloadInfo.getId());
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(finalDownloadInfo.getId());
                                }
                            }, 100);
                        } else {
                            // In plain mode the positive button deletes the download.
                            deleteDownloadTask(finalDownloadInfo, finalDownloadId);
                        }
                        DownloadTaskDeleteActivity.this.finish();
                    }
                }).setNegativeButton(negativeResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In Wi-Fi mode the negative button deletes the download; in plain mode it
                        // only closes.
                        if (finalNeedToast) {
                            deleteDownloadTask(finalDownloadInfo, finalDownloadId);
                        }
                        DownloadTaskDeleteActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling changes nothing about the download and only closes the
                        // activity.
                        DownloadTaskDeleteActivity.this.finish();
                    }
                });
                // The dialog is only created here; onResume shows it.
                dialog = dialogBuilder.create();
            } catch (Exception e) {
                // Any failure leaves dialog null, so onResume finishes the activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * Order: the app's callback gets onDownloadFailed, then the task's notification listener gets
     * event code 10 with the same text as both arguments, and finally the task is cancelled. The
     * cancel is skipped when the registry has no application context.
     */
    private void deleteDownloadTask(DownloadInfo finalDownloadInfo, int finalDownloadId) {
        DeleteCallback callback = AppDownloadController.getInstance().getDownloadCallback();
        if (callback != null) {
            callback.onDownloadFailed(finalDownloadInfo);
        }
        DownloadNotificationListener downloadNotificationEventListener = Downloader.getInstance
                (DownloadComponentRegistry.getAppContext()).getDownloadNotificationEventListener
                (finalDownloadId);
        if (downloadNotificationEventListener != null) {
            String eventText = decrypt_string.decrypt(new int[]{2331});
            downloadNotificationEventListener.onNotificationEvent(10, finalDownloadInfo, eventText, eventText);
        }
        if (DownloadComponentRegistry.getAppContext() != null) {
            Downloader.getInstance(DownloadComponentRegistry.getAppContext()).cancel(finalDownloadId);
        }
    }
}
