/*
 * Turns intents delivered to a started service into actions on one download task. onStartCommand
 * passes each intent to handleIntent, which reads a task id extra and looks up that task's
 * DownloadInfo, the external DeleteCallback and the notification listener. It then branches on the
 * intent action: it opens the delete activity, dispatches by the task's current status, dismisses
 * the notification, or restarts all failed tasks on the shared executor. dispatchDownloadStatus is
 * public and static, so callers outside the service can run the same status dispatch. Each start
 * handles one intent and then stops the service.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.PollingTask;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerService extends Service {
    private static final String TAG = "DownloadHandlerService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this service as the registry's app context before any command runs.
        // handleDownloadCancel and the failed-task restart both read that context back from the
        // registry.
        DownloadComponentRegistry.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{61602, 205, 204, 241, 214, 195, 208, 214, 225, 205, 207, 207, 195, 204, 198}));
        }
        handleIntent(intent);
        // The service stops as soon as the synchronous handling returns. Runnables already posted
        // to the default executor are not tied to the service and keep running.
        stopSelf();
        // 2 is Service.START_NOT_STICKY, so the system does not recreate the service with a null
        // intent after killing it.
        return 2;
    }

    /**
     * Returns true only for the failed-task restart action. Every other path returns false whether
     * or not its work happened, and onStartCommand ignores the result.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing id extra defaults to 0, and 0 is then looked up like any other id.
        int downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{65040, 117, 104, 100, 98, 113, 79, 115, 124, 121, 115, 123, 79, 116, 127, 103, 126, 124, 127, 113, 116, 79, 121, 116, 99}), 0);
        intent.getIntExtra(decrypt_string.decrypt(new int[]{53300, 81, 76, 64, 70, 85, 107, 87, 88, 93, 87, 95, 107, 80, 91, 67, 90, 88, 91, 85, 80, 107, 64, 77, 68, 81}), 0);
        DeleteCallback downloadCallback = AppDownloadController.getInstance().getDownloadCallback();
        DownloadNotificationListener listener2 = Downloader.getInstance(this).getDownloadNotificationEventListener(downloadId);
        boolean notificationClick = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{52260, 65, 92, 80, 86, 69, 123, 66, 86, 75, 73, 123, 74, 75, 80, 77, 66, 77, 71, 69, 80, 77, 75, 74}), false);
        // For a notification click, a task setting equal to 1 cancels the notification first. This
        // happens before the action is known, so it applies to every action branch below.
        if (notificationClick && DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{35368, 70, 71, 92, 65, 78, 65, 75, 73, 92, 65, 71, 70, 119, 71, 88, 92, 119, 26})) == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        final DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(downloadId);
        // Every action needs the stored info, including the plain dismiss branch, so an unknown id
        // ends handling here.
        if (downloadInfo == null) {
            return false;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{9956, 133, 138, 128, 150, 139, 141, 128, 202, 151, 151, 202, 141, 138, 144, 129, 138, 144, 202, 133, 135, 144, 141, 139, 138, 202, 160, 171, 179, 170, 168, 171, 165, 160, 187, 167, 168, 173, 167, 175, 187, 167, 171, 170, 176, 161, 170, 176}))) {
            // This action first lets a registered task handler intercept the delete; only if the
            // handler declines does the dialog open.
            tryDeleteOrShowDialog(downloadInfo, downloadCallback, listener2);
        } else if (action.equals(decrypt_string.decrypt(new int[]{19978, 107, 100, 110, 120, 101, 99, 110, 36, 121, 121, 36, 99, 100, 126, 111, 100, 126, 36, 107, 105, 126, 99, 101, 100, 36, 78, 69, 93, 68, 70, 69, 75, 78, 85, 69, 90, 79, 68}))) {
            dispatchDownloadStatus(this, downloadInfo, downloadCallback, listener2);
        } else if (action.equals(decrypt_string.decrypt(new int[]{47849, 136, 135, 141, 155, 134, 128, 141, 199, 154, 154, 199, 128, 135, 157, 140, 135, 157, 199, 136, 138, 157, 128, 134, 135, 199, 173, 166, 190, 167, 165, 166, 168, 173, 182, 170, 165, 160, 170, 162, 182, 171, 189, 167}))) {
            // This action also dispatches by status, except that tasks with status 0 are ignored.
            // After dispatching, a task in an over status whose first setting (default 0) is 0 has
            // its notification removed. The notification is kept only when the second setting is 2
            // or more and the status is -1. For example, second setting 3 with status -1 keeps it,
            // while second setting 3 with status -3 removes it.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }
            dispatchDownloadStatus(this, downloadInfo, downloadCallback, listener2);
            if (downloadInfo.isDownloadOverStatus() && DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{46985, 231, 230, 214, 225, 224, 237, 236, 214, 231, 230, 253, 224, 239, 224, 234, 232, 253, 224, 230, 231}), 0) == 0) {
                boolean needRemoveNotify1 = DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{8424, 141, 134, 137, 138, 132, 141, 183, 134, 135, 156, 129, 142, 129, 139, 137, 156, 129, 135, 134, 183, 157, 129})) < 2 || downloadInfo.getStatus() != -1;
                if (needRemoveNotify1) {
                    DownloadNotificationManager.getInstance().dismissNotification(downloadId);
                    DownloadNotificationManager.getInstance().cancelNotification(downloadId);
                }
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{50168, 153, 150, 156, 138, 151, 145, 156, 214, 139, 139, 214, 145, 150, 140, 157, 150, 140, 214, 153, 155, 140, 145, 151, 150, 214, 188, 183, 175, 182, 180, 183, 185, 188, 167, 188, 189, 180, 189, 172, 189}))) {
            // Unlike the first action, this one opens the delete activity directly, with no
            // handler interception.
            showDeleteDialog(downloadInfo, downloadCallback, listener2);
        } else if (action.equals(decrypt_string.decrypt(new int[]{26600, 137, 134, 140, 154, 135, 129, 140, 198, 155, 155, 198, 129, 134, 156, 141, 134, 156, 198, 137, 139, 156, 129, 135, 134, 198, 172, 167, 191, 166, 164, 167, 169, 172, 183, 160, 161, 172, 173}))) {
            DownloadNotificationManager.getInstance().dismissNotification(downloadId);
        } else if (action.equals(decrypt_string.decrypt(new int[]{30430, 191, 176, 186, 172, 177, 183, 186, 240, 183, 176, 170, 187, 176, 170, 240, 191, 189, 170, 183, 177, 176, 240, 147, 155, 154, 151, 159, 129, 147, 145, 139, 144, 138, 155, 154}))) {
            // The restart runs on the executor and true is returned before it finishes. Any
            // exception is printed and dropped, so the caller never learns of a failure.
            DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> extWhere = new ArrayList<>();
                        // extWhere holds two extra filter strings that are passed unchanged to
                        // restartAllFailedDownloadTasks.
                        extWhere.add(decrypt_string.decrypt(new int[]{65368, 57, 40, 40, 52, 49, 59, 57, 44, 49, 55, 54, 119, 46, 54, 60, 118, 57, 54, 60, 42, 55, 49, 60, 118, 40, 57, 59, 51, 57, 63, 61, 117, 57, 42, 59, 48, 49, 46, 61}));
                        extWhere.add(decrypt_string.decrypt(new int[]{37587, 190, 186, 190, 182, 140, 167, 170, 163, 182, 140, 163, 191, 180}));
                        Downloader.getInstance(DownloadComponentRegistry.getAppContext()).restartAllFailedDownloadTasks(extWhere);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Clears the reserved-pause-on-Wi-Fi flag only when the device is on Wi-Fi now and the flag is
     * set. It is called right after a pause in dispatchDownloadStatus.
     */
    private static void stopReservedPause(Context context, DownloadInfo info) {
        if (DownloadUtils.isWifi(context.getApplicationContext()) && info.isPauseReserveOnWifi()) {
            info.stopPauseReserveOnWifi();
        }
    }

    /**
     * Reports a finished download on the executor, and only if the file at savePath/name exists.
     * The package name starts as a fixed string. It is replaced by the APK's parsed package name
     * when an app context exists and parsing succeeds. The callback receives event 3 with status
     * -3; the listener receives event 3 with the name and the fixed string.
     */
    private static void reportDownloadedPackage(final Context context, final DeleteCallback externalCallback, final DownloadInfo info) {
        if (info != null) {
            final DownloadNotificationListener listener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
            // Nothing is scheduled when neither receiver exists, which avoids the file check and
            // the APK parse.
            if (externalCallback != null || listener != null) {
                DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(info.getSavePath(), info.getName());
                            if (file.exists()) {
                                try {
                                    Context appContext = DownloadComponentRegistry.getAppContext();
                                    String decrypt = decrypt_string.decrypt(new int[]{36289});
                                    // Falls back to the default value when the package info cannot be read
                                    String packageName = decrypt;
                                    PackageInfo packageInfo;
                                    if (appContext != null && (packageInfo = DownloadInstallHelper.getApkPackageInfo(info, file)) != null) {
                                        packageName = packageInfo.packageName;
                                    }
                                    if (externalCallback != null) {
                                        externalCallback.onDownloadStatusChanged(info.getId(), 3, packageName, -3, info.getDownloadTime());
                                    }
                                    if (listener != null) {
                                        listener.onNotificationEvent(3, info, packageName, decrypt);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * A handler registered in PollingTask can claim the delete by returning true from
     * interceptDelete. In that case the method returns with no activity and no callbacks. A
     * throwing handler counts as declining, so the activity still opens.
     */
    private void tryDeleteOrShowDialog(DownloadInfo info, DeleteCallback externalCallback, DownloadNotificationListener listener) {
        int id = info.getId();
        DownloadTaskHandler downloadTaskHandler = PollingTask.getInstance().getTaskHandler(id);
        boolean hasTriedDelete = false;
        if (downloadTaskHandler != null) {
            try {
                hasTriedDelete = downloadTaskHandler.interceptDelete(info);
            } catch (Throwable delTe) {
                delTe.printStackTrace();
            }
        }
        if (!hasTriedDelete) {
            Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
            // The activity receives the task id under the same extra key that handleIntent reads.
            intent.putExtra(decrypt_string.decrypt(new int[]{8402, 183, 170, 166, 160, 179, 141, 177, 190, 187, 177, 185, 141, 182, 189, 165, 188, 190, 189, 179, 182, 141, 187, 182, 161}), id);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            DownloadNotificationManager.getInstance().dismissNotification(id);
            // The download time is updated before the callbacks read getDownloadTime, so both
            // receivers see the refreshed value.
            info.updateDownloadTime();
        } else {
            return;
        }
        if (externalCallback != null) {
            int downloadStatus = info.getStatus();
            long downloadTime = info.getDownloadTime();
            // Event 7 goes to both receivers only after the activity has been started.
            externalCallback.onDownloadStatusChanged(id, 7, decrypt_string.decrypt(new int[]{58207}), downloadStatus, downloadTime);
        }
        if (listener != null) {
            listener.onNotificationEvent(7, info, decrypt_string.decrypt(new int[]{45418}), decrypt_string.decrypt(new int[]{45418}));
        }
    }

    /**
     * Follows the same steps as the fallback in tryDeleteOrShowDialog: start the activity with the
     * id, dismiss the notification, refresh the time, then send event 7. No handler gets a chance
     * to intercept.
     */
    private void showDeleteDialog(DownloadInfo info, DeleteCallback externalCallback, DownloadNotificationListener listener) {
        int id = info.getId();
        Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{38842, 223, 194, 206, 200, 219, 229, 217, 214, 211, 217, 209, 229, 222, 213, 205, 212, 214, 213, 219, 222, 229, 211, 222, 201}), id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DownloadNotificationManager.getInstance().dismissNotification(id);
        info.updateDownloadTime();
        if (externalCallback != null) {
            int downloadStatus = info.getStatus();
            long downloadTime = info.getDownloadTime();
            externalCallback.onDownloadStatusChanged(id, 7, decrypt_string.decrypt(new int[]{41135}), downloadStatus, downloadTime);
        }
        if (listener != null) {
            listener.onNotificationEvent(7, info, decrypt_string.decrypt(new int[]{50081}), decrypt_string.decrypt(new int[]{50081}));
        }
    }

    /**
     * When needDelegate is set, a registered handler may take over through interceptInstall. A
     * throw or a missing DownloadInfo counts as not delegated. Otherwise installDownloadedApp
     * runs, and a result of 0 shows a Toast with duration 0, which is Toast.LENGTH_SHORT.
     */
    private static void handleDownloadCancel(Context context, int id, boolean needDelegate) {
        boolean hasDelegated = false;
        if (needDelegate) {
            DownloadTaskHandler downloadTaskHandler = PollingTask.getInstance().getTaskHandler(id);
            if (downloadTaskHandler != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(id);
                    if (downloadInfo != null) {
                        hasDelegated = downloadTaskHandler.interceptInstall(downloadInfo);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    hasDelegated = false;
                }
            }
        }
        if (!hasDelegated && DownloadInstallHelper.installDownloadedApp(context, id, true) == 0) {
            Toast.makeText(context, decrypt_string.decrypt(new int[]{14615, 88, 103, 114, 121, 55, 81, 118, 126, 123, 54}), 0).show();
        }
    }

    public static void dispatchDownloadStatus(Context context, DownloadInfo info, DeleteCallback externalCallback, DownloadNotificationListener listener) {
        int id = info.getId();
        DownloadTaskHandler downloadTaskHandler = PollingTask.getInstance().getTaskHandler(id);
        boolean hasDispatched = false;
        String mimeType = info.getMimeType();
        // For tasks whose MIME type equals the fixed string, a handler's interceptOpen can consume
        // the event. This requires isUpgradeNeeded to be true, and the && chain short-circuits, so
        // interceptOpen is never called otherwise.
        if (decrypt_string.decrypt(new int[]{33394, 19, 2, 2, 30, 27, 17, 19, 6, 27, 29, 28, 93, 4, 28, 22, 92, 19, 28, 22, 0, 29, 27, 22, 92, 2, 19, 17, 25, 19, 21, 23, 95, 19, 0, 17, 26, 27, 4, 23}).equals(mimeType) && downloadTaskHandler != null && DownloadInstallHelper.isUpgradeNeeded(context, info) && downloadTaskHandler.interceptOpen(info)) {
            hasDispatched = true;
        }
        if (!hasDispatched) {
            // str holds a fixed string that is sent as both listener arguments in the -2 and 1..5
            // branches.
            String str = decrypt_string.decrypt(new int[]{57715});
            switch (info.getStatus()) {
                case -4:
                case -1:
                    // Statuses -4 and -1 restart the task. When the setting is 2 or more, the
                    // only-Wi-Fi flag is cleared first. This branch sends no callback or listener
                    // event.
                    if (DownloadSettings.getByTaskId(id).getInt(decrypt_string.decrypt(new int[]{2606, 75, 64, 79, 76, 66, 75, 113, 64, 65, 90, 71, 72, 71, 77, 79, 90, 71, 65, 64, 113, 91, 71})) >= 2 && info.isOnlyWifi()) {
                        info.setOnlyWifi(false);
                    }
                    Downloader.getInstance(context).restart(id);
                    return;
                case -3:
                    // Status -3 attempts the install with delegation allowed, then reports the
                    // package asynchronously.
                    handleDownloadCancel(DownloadComponentRegistry.getAppContext(), id, true);
                    reportDownloadedPackage(context, externalCallback, info);
                    // The setting defaults to 1. A nonzero value, or a zero value with no
                    // notification record, dismisses the notification. A zero value with an
                    // existing record instead refreshes that record and updates it with status -3.
                    boolean showNotification = DownloadSettings.getByTaskId(id).getInt(decrypt_string.decrypt(new int[]{34998, 216, 217, 194, 223, 208, 223, 213, 215, 194, 223, 217, 216, 233, 213, 218, 223, 213, 221, 233, 223, 216, 197, 194, 215, 218, 218, 233, 215, 195, 194, 217, 233, 213, 215, 216, 213, 211, 218}), 1) != 0;
                    if (!showNotification) {
                        NotificationRecord record = DownloadNotificationManager.getInstance().getRecord(id);
                        if (record != null) {
                            record.refresh();
                            record.updateNotification(-3, null, false, true);
                        } else {
                            showNotification = true;
                        }
                    }
                    if (showNotification) {
                        DownloadNotificationManager.getInstance().dismissNotification(id);
                        return;
                    }
                    return;
                case -2:
                    // Status -2 resumes the task when PollingTask says it can. Otherwise it starts
                    // the task again through startDownloadTask, then sends event 6.
                    if (PollingTask.getInstance().canResume(id)) {
                        Downloader.getInstance(context).resume(id);
                    } else {
                        DownloadInstallHelper.startDownloadTask(info, true, false);
                    }
                    if (externalCallback != null) {
                        externalCallback.onDownloadStatusChanged(id, 6, decrypt_string.decrypt(new int[]{32433}), info.getStatus(), info.getDownloadTime());
                    }
                    if (listener != null) {
                        listener.onNotificationEvent(6, info, str, str);
                        return;
                    }
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // Statuses 1 to 5 pause the task, then drop any reserved Wi-Fi pause. Because
                    // the status is read after pause, event 5 carries whatever status the pause
                    // left.
                    Downloader.getInstance(context).pause(id);
                    stopReservedPause(context, info);
                    if (externalCallback != null) {
                        externalCallback.onDownloadStatusChanged(id, 5, decrypt_string.decrypt(new int[]{41468}), info.getStatus(), info.getDownloadTime());
                    }
                    if (listener != null) {
                        listener.onNotificationEvent(5, info, str, str);
                        return;
                    }
                    return;
                // Any other status, including 0, does nothing.
                default:
                    return;
            }
        }
    }
}
