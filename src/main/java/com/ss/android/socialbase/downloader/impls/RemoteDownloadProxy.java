/*
 * Runs the client side of the independent-process download service: it starts and binds that
 * service, keeps the remote binder once connected, and sends tasks to it as messages. Tasks
 * enqueued before the binder arrives are parked with the inherited addTask, and flushPendingTasks2
 * later drains the inherited taskMap on connect or on the next enqueue. A notification cancelled
 * before connection is kept in pendingId and sent on connect. onBind returns a new
 * RemoteDownloadBinder, and resumeTask submits to the local task manager instead of the binder.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadCacheManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceConnectionCallback;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.message.TaskMessage;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;

public class RemoteDownloadProxy
        extends BaseDownloadService
        implements ServiceConnection {
    private static final String TAG = "p";
    /**
     * Null until setCallback. Once set, it is told after the binder is stored on connect, and on
     * disconnect or binding death.
     */
    private DownloadServiceConnectionCallback listener;
    /**
     * Null means not connected, which decides whether enqueueTask parks a task or sends it. It is
     * volatile so that a binder set in onServiceConnected is seen by threads calling enqueueTask.
     */
    private volatile IRemoteDownloadService remoteService;
    /**
     * -1 means nothing is pending. Only the last id cancelled while disconnected is kept, because
     * each new one overwrites the previous.
     */
    private int pendingId = -1;

    /**
     * Binds with flag 1 (Context.BIND_AUTO_CREATE) only when a connection is given, then also
     * starts the service so it keeps running apart from the binding. Any throwable is printed and
     * swallowed, so the caller gets no sign that startup failed.
     */
    @Override
    public void startService(Context context, ServiceConnection listener) {
        Intent startIntent;
        try {
            String tag = TAG;
            String msg = decrypt_string.decrypt(new int[]{3164, 62, 53, 50, 56, 15, 57, 46, 42, 53, 63, 57});
            DownloadLogger.debug(tag, msg);
            startIntent = new Intent(context, IndependentProcessDownloadService.class);
            // When enabled, a settings boolean goes into the intent extras so the service process
            // receives it. onBind checks a boolean extra on its intent.
            if (DownloadUtils.shouldAttachSettings()) {
                String extraKey = decrypt_string.decrypt(new int[]{32869, 3, 12, 29, 58, 1, 10, 18, 11, 9, 10, 4, 1, 0, 23, 58, 1, 7, 58, 22, 12, 2, 7, 16, 22});
                DownloadSettings defaultSettings = DownloadSettings.getDefault();
                String keyEnable = decrypt_string.decrypt(new int[]{58413, 75, 68, 85, 114, 94, 68, 74, 79, 88, 94, 114, 73, 66, 90, 67, 65, 66, 76, 73, 72, 95, 114, 73, 79});
                boolean enable = defaultSettings.getBoolean(keyEnable);
                startIntent.putExtra(extraKey, enable);
            }
            if (listener != null) {
                context.bindService(startIntent, listener, 1);
            }
            context.startService(startIntent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clears the inherited started flag before unbinding and stopping. remoteService is not
     * cleared here.
     */
    @Override
    public void stopService(Context context, ServiceConnection listener) {
        Intent stopIntent;
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{35991, 228, 227, 248, 231, 196, 242, 229, 225, 254, 244, 242}));
        started = false;
        stopIntent = new Intent(context, IndependentProcessDownloadService.class);
        if (listener != null) {
            context.unbindService(listener);
        }
        context.stopService(stopIntent);
    }

    /**
     * If the intent carries a true boolean extra, logs a warning and records a global settings
     * flag before returning. Each call creates a new binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && intent.getBooleanExtra(decrypt_string.decrypt(new int[]{41540, 34, 45, 60, 27, 32, 43, 51, 42, 40, 43, 37, 32, 33, 54, 27, 32, 38, 27, 55, 45, 35, 38, 49, 55}), false)) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{33252, 128, 139, 147, 138, 136, 139, 133, 128, 129, 150, 196, 148, 150, 139, 135, 129, 151, 151, 196, 151, 157, 138, 135, 196, 128, 133, 144, 133, 134, 133, 151, 129, 196, 139, 138, 196, 137, 133, 141, 138, 196, 148, 150, 139, 135, 129, 151, 151, 197}));
            DownloadSettings.putGlobalFlag(decrypt_string.decrypt(new int[]{27795, 245, 250, 235, 204, 224, 250, 244, 241, 230, 224, 204, 247, 252, 228, 253, 255, 252, 242, 247, 246, 225, 204, 247, 241}), true);
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{45992, 199, 198, 234, 193, 198, 204, 136, 225, 198, 204, 205, 216, 205, 198, 204, 205, 198, 220, 236, 199, 223, 198, 196, 199, 201, 204, 234, 193, 198, 204, 205, 218}));
        return new RemoteDownloadBinder();
    }

    /**
     * When disconnected, the task is parked and a start is requested with this object as the
     * connection. Binding completes asynchronously, so remoteService is usually still null right
     * after, and the flush then waits for onServiceConnected. When connected, older parked tasks
     * are flushed before this one is sent, which keeps enqueue order. A RemoteException is printed
     * and that task is not resent.
     */
    @Override
    public void enqueueTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{65398, 2, 4, 15, 50, 25, 1, 24, 26, 25, 23, 18, 86, 23, 31, 18, 26, 37, 19, 4, 0, 31, 21, 19, 86, 75, 75, 86, 24, 3, 26, 26, 76}) + (remoteService == null));
        if (remoteService == null) {
            addTask(task);
            startService(DownloadComponentRegistry.getAppContext(), this);
            if (remoteService != null) {
                flushPendingTasks2();
            }
        } else {
            flushPendingTasks2();
            try {
                remoteService.enqueue(TaskMessage.toMessage(task));
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Copies and clears taskMap under its lock, so tasks parked while sending wait for the next
     * flush, and sends happen outside the lock. Nothing is sent when no local task manager is
     * registered. A RemoteException on one task is printed and the loop continues, while any other
     * throwable stops the remaining sends and is logged.
     */
    private void flushPendingTasks2() {
        try {
            SparseArray<List<DownloadTask>> taskArray;
            synchronized (taskMap) {
                taskArray = taskMap.clone();
                taskMap.clear();
            }
            if (taskArray != null && taskArray.size() > 0 && DownloadComponentRegistry.getDownloadTaskManager() != null) {
                for (int cur = 0; cur < taskArray.size(); ++cur) {
                    List<DownloadTask> downloadTasks = taskArray.get(taskArray.keyAt(cur));
                    if (downloadTasks != null) {
                        for (DownloadTask task : downloadTasks) {
                            try {
                                remoteService.enqueue(TaskMessage.toMessage(task));
                            } catch (RemoteException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            DownloadLogger.errorThrowable(TAG, decrypt_string.decrypt(new int[]{25717, 7, 16, 6, 0, 24, 16, 37, 16, 27, 17, 28, 27, 18, 33, 20, 6, 30, 51, 26, 7, 60, 27, 17, 16, 5, 16, 27, 17, 16, 27, 1, 85, 19, 20, 28, 25, 16, 17}), t);
        }
    }

    /**
     * Sets the task's cache flag in the shared cache manager, then submits the task to the local
     * task manager rather than the remote service. Without a task manager only the cache flag
     * changes.
     */
    @Override
    public void resumeTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadCacheManager.getInstance().setCacheEnabled(task.getDownloadId(), true);
        AbsDownloadTaskManager settings = DownloadComponentRegistry.getDownloadTaskManager();
        if (settings != null) {
            settings.submitTask(task);
        }
    }

    /**
     * Order: store the binder, tell the callback, then flush the cache manager, set started, clear
     * startRequested, send any pending cancellation, and finally drain parked tasks. The log line
     * counts taskMap entries before the drain.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{3426, 13, 12, 49, 7, 16, 20, 11, 1, 7, 33, 13, 12, 12, 7, 1, 22, 7, 6, 66}));
        remoteService = IRemoteDownloadService.Stub.asInterface(service);
        if (listener != null) {
            listener.onServiceConnected(service);
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{43267, 108, 109, 80, 102, 113, 117, 106, 96, 102, 64, 108, 109, 109, 102, 96, 119, 102, 103, 35, 98, 106, 103, 111, 80, 102, 113, 117, 106, 96, 102, 34, 62, 109, 118, 111, 111}) + (remoteService != null) + decrypt_string.decrypt(new int[]{41964, 204, 156, 137, 130, 136, 133, 130, 139, 184, 141, 159, 135, 159, 194, 159, 133, 150, 137, 214}) + taskMap.size());
        if (remoteService != null) {
            DownloadCacheManager.getInstance().flushCache();
            started = true;
            startRequested = false;
            // Sent once and reset to -1 even when the call throws, so a failed cancellation is not
            // retried.
            if (pendingId != -1) {
                try {
                    remoteService.cancelNotification(pendingId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                pendingId = -1;
            }
            if (remoteService != null) {
                flushPendingTasks2();
            }
        }
    }

    /**
     * With the binder cleared, later enqueues park tasks and start the service again.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{19142, 169, 168, 149, 163, 180, 176, 175, 165, 163, 130, 175, 181, 165, 169, 168, 168, 163, 165, 178, 163, 162, 230}));
        remoteService = null;
        started = false;
        if (listener != null) {
            listener.onServiceDisconnected();
        }
    }

    /**
     * Clears the binder and tells the callback like onServiceDisconnected, but leaves started as
     * it is.
     */
    @Override
    public void onBindingDied(ComponentName name) {
        remoteService = null;
        if (listener != null) {
            listener.onServiceDisconnected();
        }
    }

    @Override
    public void setCallback(DownloadServiceConnectionCallback serviceListener) {
        listener = serviceListener;
    }

    /**
     * While disconnected the id is only stored; this does not start the service.
     */
    @Override
    public void cancelNotification(int notificationId) {
        if (remoteService == null) {
            pendingId = notificationId;
        } else {
            try {
                remoteService.cancelNotification(notificationId);
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Starts and binds with this object as the connection only while no binder is held. Each call
     * made before the connection arrives starts the service again.
     */
    @Override
    public void startService() {
        if (remoteService == null) {
            startService(DownloadComponentRegistry.getAppContext(), this);
        }
    }
}
