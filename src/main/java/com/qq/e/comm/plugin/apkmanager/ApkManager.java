/*
 * Keeps one process-wide object that answers APK download task queries and commands, either by
 * forwarding them over a binder to a separate download service or by serving them from a local
 * TaskStore and ApkStateCache. The mode is chosen once in the constructor from MultiProcessFlag.
 * In multi-process mode the service is started at once, bound ten seconds later, and remoteService
 * is filled in by the connection callback. Until that callback runs, or after a RemoteException,
 * forwarded calls return 0, null or false, except getPackageState, which falls back to the cache.
 * startTask, startServiceIfNeeded and stopService send intents to the service in either mode.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.apkmanager.status.ListenerRegistry;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.List;

public class ApkManager {
    /**
     * Built eagerly when the class loads, so the constructor runs on the first touch of
     * ApkManager, and PluginManager must already hold a context by then.
     */
    private static final ApkManager INSTANCE = new ApkManager();
    private final Context context;
    private final TaskStore taskStore;
    /**
     * Set only inside startMultiProcess during construction; every public method branches on it.
     */
    private boolean multiProcess;
    private ServiceConnection serviceConnection;
    /**
     * Written by RemoteServiceConnection callbacks; each method copies it to a local first, so the
     * null check and the call use the same reference even if a disconnect clears the field in
     * between.
     */
    private IApkDownloadManager remoteService;
    /**
     * Created only in multi-process mode; in local mode it stays null and the listener methods use
     * ApkStateCache instead.
     */
    private ListenerRegistry dispatcher;

    private ApkManager() {
        multiProcess = false;
        // The context has to be assigned before startMultiProcess, which uses it to start, bind
        // and register the receiver.
        context = PluginManager.getInstance().getContext();
        if (MultiProcessFlag.isMultiProcess()) {
            startMultiProcess();
            ApkDownloadReporter.reportMessage(1, PluginManager.getInstance().getLoader().getVersion());
        }
        // Created in both modes; in multi-process mode the shown methods only read it through the
        // local branches, which that mode does not take.
        taskStore = new TaskStore(context);
    }

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    private void startMultiProcess() {
        multiProcess = true;
        // Created before the delayed bind is scheduled, so bindRemoteService never passes a null
        // connection.
        serviceConnection = new RemoteServiceConnection();
        // Starts the service first, so that the bind ten seconds later finds it running, with
        // BIND_AUTO_CREATE as a backup.
        startProcessService();
        // Until this 10000 ms delay runs out and the connection callback fires, every forwarded
        // call takes its unbound default.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindRemoteService();
            }
        }, 10000L);
        dispatcher = new ListenerRegistry();
        // Broadcasts from the other process reach listeners through this receiver and dispatcher,
        // not through the binder.
        new ApkBroadcastReceiver(dispatcher).register(context);
    }

    private void startProcessService() {
        // Failures to start the service are swallowed; the later bind can still create it.
        try {
            Intent intent = IntentExtras.createInstallIntent(context);
            context.startService(intent);
        } catch (Throwable t) {
        }
    }

    /**
     * Forwarded form: an unbound service or a RemoteException both yield 0. Local form: asks
     * ApkStateCache for the package's progress.
     */
    public int getPackageStatus(String packageName) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getTaskStatus(packageName);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{10594, 39, 26, 1, 7, 18, 22, 11, 13, 12, 66, 21, 10, 11, 14, 7, 66, 11, 12, 20, 13, 9, 7, 66, 5, 7, 22, 49, 22, 3, 22, 23, 17, 66, 11, 12, 66, 3, 12, 13, 22, 10, 7, 16, 66, 18, 16, 13, 1, 7, 17, 17}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{2263, 154, 162, 187, 163, 190, 135, 165, 184, 180, 178, 164, 164, 247, 133, 178, 166, 162, 190, 165, 178, 179, 251, 149, 162, 163, 247, 133, 178, 186, 184, 163, 178, 132, 178, 165, 161, 190, 180, 178, 247, 190, 164, 247, 153, 130, 155, 155}));
            }
            // Reached when unbound or after a RemoteException, so the caller sees 0 in both cases
            // and cannot tell them apart.
            return 0;
        }
        return ApkStateCache.getInstance().getProgress(context, packageName);
    }

    /**
     * Local mode looks the task up in TaskStore by package name together with version code;
     * multi-process mode returns 0 when the service cannot answer.
     */
    public int getPackageVersionStatus(String packageName, int versionCode) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getTaskValue(packageName, versionCode);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{6205, 120, 69, 94, 88, 77, 73, 84, 82, 83, 29, 74, 85, 84, 81, 88, 29, 84, 83, 75, 82, 86, 88, 29, 72, 77, 89, 92, 73, 88, 105, 92, 78, 86, 110, 73, 92, 73, 72, 78, 29, 84, 83, 29, 92, 83, 82, 73, 85, 88, 79, 29, 77, 79, 82, 94, 88, 78, 78}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{12308, 89, 97, 120, 96, 125, 68, 102, 123, 119, 113, 103, 103, 52, 70, 113, 101, 97, 125, 102, 113, 112, 56, 86, 97, 96, 52, 70, 113, 121, 123, 96, 113, 71, 113, 102, 98, 125, 119, 113, 52, 125, 103, 52, 90, 65, 88, 88}));
            }
            return 0;
        }
        return taskStore.findTaskIndex(packageName, versionCode);
    }

    /**
     * Returns null when unbound, when the remote call fails, and whatever TaskStore returns for an
     * unknown index in local mode.
     */
    public ApkDownloadTask getTask(int index) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getTaskById(index);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{60662, 179, 142, 149, 147, 134, 130, 159, 153, 152, 214, 129, 158, 159, 154, 147, 214, 159, 152, 128, 153, 157, 147, 214, 145, 147, 130, 162, 151, 133, 157, 214, 159, 152, 214, 151, 152, 153, 130, 158, 147, 132, 214, 134, 132, 153, 149, 147, 133, 133}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{13271, 154, 162, 187, 163, 190, 135, 165, 184, 180, 178, 164, 164, 247, 133, 178, 166, 162, 190, 165, 178, 179, 251, 149, 162, 163, 247, 133, 178, 186, 184, 163, 178, 132, 178, 165, 161, 190, 180, 178, 247, 190, 164, 247, 153, 130, 155, 155}));
            }
            return null;
        }
        return taskStore.getTaskById(index);
    }

    void bindRemoteService() {
        // Once connected, repeated calls do nothing; after onServiceDisconnected clears the field,
        // a call would bind again.
        if (remoteService != null) {
            return;
        }

        try {
            Intent intent = IntentExtras.createBaseIntent(context);
            // Any exception is swallowed and remoteService stays null.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
        }
    }

    /**
     * Sends the listener to the dispatcher in multi-process mode, where status comes in by
     * broadcast, or to ApkStateCache locally.
     */
    public void registerListener(ApkStatusListener listener) {
        (multiProcess ? dispatcher : ApkStateCache.getInstance()).addListener(listener);
    }

    /**
     * Same routing as the global form, but the listener is tied to one package name.
     */
    public void registerListener(String packageName, ApkStatusListener listener) {
        (multiProcess ? dispatcher : ApkStateCache.getInstance()).addListenerFor(packageName, listener);
    }

    /**
     * Forwards the index, status and value unchanged; false means unbound, a failed remote call,
     * or the store's own false.
     */
    public boolean updateTask(int index, int status, long value) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.updateProgress(index, status, value);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{60624, 149, 168, 179, 181, 160, 164, 185, 191, 190, 240, 167, 184, 185, 188, 181, 240, 185, 190, 166, 191, 187, 181, 240, 165, 160, 180, 177, 164, 181, 128, 162, 191, 183, 162, 181, 163, 163, 240, 185, 190, 240, 177, 190, 191, 164, 184, 181, 162, 240, 160, 162, 191, 179, 181, 163, 163}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{37450, 7, 63, 38, 62, 35, 26, 56, 37, 41, 47, 57, 57, 106, 24, 47, 59, 63, 35, 56, 47, 46, 102, 8, 63, 62, 106, 24, 47, 39, 37, 62, 47, 25, 47, 56, 60, 35, 41, 47, 106, 35, 57, 106, 4, 31, 6, 6}));
            }
            return false;
        }
        return taskStore.updateTaskProgress(index, status, value);
    }

    /**
     * In local mode the store gets a fixed second argument of 1 with the task; in multi-process
     * mode false also covers an unbound service.
     */
    public boolean removeTask(ApkDownloadTask task) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.resumeTask(task);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{15791, 234, 215, 204, 202, 223, 219, 198, 192, 193, 143, 216, 199, 198, 195, 202, 143, 198, 193, 217, 192, 196, 202, 143, 223, 206, 218, 220, 202, 251, 206, 220, 196, 143, 198, 193, 143, 206, 193, 192, 219, 199, 202, 221, 143, 223, 221, 192, 204, 202, 220, 220}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{47781, 232, 208, 201, 209, 204, 245, 215, 202, 198, 192, 214, 214, 133, 247, 192, 212, 208, 204, 215, 192, 193, 137, 231, 208, 209, 133, 247, 192, 200, 202, 209, 192, 246, 192, 215, 211, 204, 198, 192, 133, 204, 214, 133, 235, 240, 233, 233}));
            }
            return false;
        }
        return taskStore.pauseTask(task, 1);
    }

    /**
     * restart relies on this boolean: false here stops restart before it starts the task again.
     */
    public boolean removeTask(ApkDownloadTask task, boolean flag) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.updateTask(task, flag);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{46451, 54, 11, 16, 22, 3, 7, 26, 28, 29, 83, 4, 27, 26, 31, 22, 83, 26, 29, 5, 28, 24, 22, 83, 1, 30, 39, 18, 0, 24, 83, 26, 29, 83, 18, 29, 28, 7, 27, 22, 1, 83, 3, 1, 28, 16, 22, 0, 0}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{61153, 172, 148, 141, 149, 136, 177, 147, 142, 130, 132, 146, 146, 193, 179, 132, 144, 148, 136, 147, 132, 133, 205, 163, 148, 149, 193, 179, 132, 140, 142, 149, 132, 178, 132, 147, 151, 136, 130, 132, 193, 136, 146, 193, 175, 180, 173, 173}));
            }
            return false;
        }
        return taskStore.cancelTask(task, flag);
    }

    /**
     * Unlike its siblings, the multi-process branch has no return of its own, so an unbound or
     * failing service still yields a cached answer.
     */
    public int getPackageState(String packageName) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getTaskIdByUrl(packageName);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{751, 170, 151, 140, 138, 159, 155, 134, 128, 129, 207, 152, 135, 134, 131, 138, 207, 134, 129, 153, 128, 132, 138, 207, 136, 138, 155, 188, 155, 142, 155, 154, 156, 207, 134, 129, 207, 142, 129, 128, 155, 135, 138, 157, 207, 159, 157, 128, 140, 138, 156, 156}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{56175, 34, 26, 3, 27, 6, 63, 29, 0, 12, 10, 28, 28, 79, 61, 10, 30, 26, 6, 29, 10, 11, 67, 45, 26, 27, 79, 61, 10, 2, 0, 27, 10, 60, 10, 29, 25, 6, 12, 10, 79, 6, 28, 79, 33, 58, 35, 35}));
            }
        }
        // Falls back to the local state when the remote lookup is unavailable or fails.
        return ApkStateCache.getInstance().checkInstalled(context, packageName);
    }

    /**
     * May return null in multi-process mode, so callers must check for null before iterating.
     */
    public List<ApkDownloadTask> getDownloadingTasks() {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getAllTasks();
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{58633, 76, 113, 106, 108, 121, 125, 96, 102, 103, 41, 126, 97, 96, 101, 108, 41, 96, 103, 127, 102, 98, 108, 41, 110, 108, 125, 77, 102, 126, 103, 101, 102, 104, 109, 108, 109, 70, 123, 64, 103, 122, 125, 104, 101, 101, 108, 109, 93, 104, 122, 98, 122, 41, 96, 103, 41, 104, 103, 102, 125, 97, 108, 123, 41, 121, 123, 102, 106, 108, 122, 122}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{31047, 10, 50, 43, 51, 46, 23, 53, 40, 36, 34, 52, 52, 103, 21, 34, 54, 50, 46, 53, 34, 35, 107, 5, 50, 51, 103, 21, 34, 42, 40, 51, 34, 20, 34, 53, 49, 46, 36, 34, 103, 46, 52, 103, 9, 18, 11, 11}));
            }
            return null;
        }
        return taskStore.getAllTasks();
    }

    /**
     * Routed by mode like registerListener, using the dispatcher or ApkStateCache.
     */
    public void unregisterListener(ApkStatusListener listener) {
        (multiProcess ? dispatcher : ApkStateCache.getInstance()).addGlobalListener(listener);
    }

    /**
     * Routed by mode with the package name passed through to the chosen target.
     */
    public void unregisterListener(String packageName, ApkStatusListener listener) {
        (multiProcess ? dispatcher : ApkStateCache.getInstance()).unregisterTaskListener(packageName, listener);
    }

    /**
     * Local mode hands the task to TaskStore.installTask; multi-process mode returns false when
     * unbound or when the call throws.
     */
    public boolean pauseTask(ApkDownloadTask task) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.removeTask(task);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{14660, 1, 60, 39, 33, 52, 48, 45, 43, 42, 100, 51, 44, 45, 40, 33, 100, 45, 42, 50, 43, 47, 33, 100, 54, 33, 55, 49, 41, 33, 16, 37, 55, 47, 100, 45, 42, 100, 37, 42, 43, 48, 44, 33, 54, 100, 52, 54, 43, 39, 33, 55, 55}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{59449, 116, 76, 85, 77, 80, 105, 75, 86, 90, 92, 74, 74, 25, 107, 92, 72, 76, 80, 75, 92, 93, 21, 123, 76, 77, 25, 107, 92, 84, 86, 77, 92, 106, 92, 75, 79, 80, 90, 92, 25, 80, 74, 25, 119, 108, 117, 117}));
            }
            return false;
        }
        return taskStore.installTask(task);
    }

    /**
     * The url is passed as the lookup key in both modes; null results include unbound and failed
     * remote calls.
     */
    public ApkDownloadTask getTaskByUrl(String url) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getTaskByUrl(url);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{14333, 184, 133, 158, 152, 141, 137, 148, 146, 147, 221, 138, 149, 148, 145, 152, 221, 148, 147, 139, 146, 150, 152, 221, 154, 152, 137, 169, 156, 142, 150, 221, 148, 147, 221, 156, 147, 146, 137, 149, 152, 143, 221, 141, 143, 146, 158, 152, 142, 142}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{8416, 173, 149, 140, 148, 137, 176, 146, 143, 131, 133, 147, 147, 192, 178, 133, 145, 149, 137, 146, 133, 132, 204, 162, 149, 148, 192, 178, 133, 141, 143, 148, 133, 179, 133, 146, 150, 137, 131, 133, 192, 137, 147, 192, 174, 181, 172, 172}));
            }
            return null;
        }
        return taskStore.getTaskByKey(url);
    }

    /**
     * Multi-process mode may return null; local mode returns TaskStore.getValidTasks.
     */
    public List<ApkDownloadTask> getFinishedTasks() {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getActiveTasks();
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{42830, 11, 54, 45, 43, 62, 58, 39, 33, 32, 110, 57, 38, 39, 34, 43, 110, 39, 32, 56, 33, 37, 43, 110, 41, 43, 58, 10, 33, 57, 32, 34, 33, 47, 42, 43, 42, 26, 47, 61, 37, 110, 39, 32, 110, 47, 32, 33, 58, 38, 43, 60, 110, 62, 60, 33, 45, 43, 61, 61}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{37089, 172, 148, 141, 149, 136, 177, 147, 142, 130, 132, 146, 146, 193, 179, 132, 144, 148, 136, 147, 132, 133, 205, 163, 148, 149, 193, 179, 132, 140, 142, 149, 132, 178, 132, 147, 151, 136, 130, 132, 193, 136, 146, 193, 175, 180, 173, 173}));
            }
            return null;
        }
        return taskStore.getValidTasks();
    }

    /**
     * Runs in both modes, because the download itself is driven by an intent to the service, not
     * by the binder.
     */
    public void startTask(ApkDownloadTask task) {
        try {
            // Marks the task's stats entry as status 2 before the intent is sent, so the mark
            // stays even if sending fails; a null task or a missing entry throws here and ends in
            // the code-2 report.
            PackageStatsRegistry.get(task.getPosId()).status = 2;
            Intent intent = IntentExtras.createTaskIntent(context, task);
            if (context.startService(intent) == null) {
                ApkDownloadReporter.reportEventWithCode(1100914, 1, task);
            }
            ApkDownloadReporter.reportInstallEvent(1100901, task);
        } catch (Throwable t) {
            // Any throwable, including one from the stats lookup, is reported with code 2 and is
            // not rethrown, so callers never see a failure.
            ApkDownloadReporter.reportEventWithCode(1100914, 2, task);
        }
    }

    /** Starts the task's download again, from what it already holds. False without a task. */
    public boolean resume(ApkDownloadTask task) {
        if (task == null) {
            return false;
        }
        // startTask reports its failures but does not return them, so true means only that a start
        // was attempted.
        startTask(task);
        return true;
    }

    /**
     * Cancels the task (with deleteFile, its APK file too) and starts its download anew. False
     * without a task or when the cancel fails.
     */
    public boolean restart(ApkDownloadTask task, boolean deleteFile) {
        // The short-circuit keeps a null task away from removeTask; in multi-process mode an
        // unbound service makes removeTask false, so restart also fails.
        if (task == null || !removeTask(task, deleteFile)) {
            return false;
        }
        // The same task object is started again after the cancel succeeds.
        startTask(task);
        return true;
    }

    /**
     * Local mode asks TaskStore for the task's index; multi-process mode yields 0 when unbound or
     * after a RemoteException.
     */
    public int getTaskStatus(ApkDownloadTask task) {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.addTask(task);
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{23146, 47, 18, 9, 15, 26, 30, 3, 5, 4, 74, 29, 2, 3, 6, 15, 74, 3, 4, 28, 5, 1, 15, 74, 31, 26, 14, 11, 30, 15, 62, 11, 25, 1, 74, 3, 4, 74, 11, 4, 5, 30, 2, 15, 24, 74, 26, 24, 5, 9, 15, 25, 25}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{48207, 2, 58, 35, 59, 38, 31, 61, 32, 44, 42, 60, 60, 111, 29, 42, 62, 58, 38, 61, 42, 43, 99, 13, 58, 59, 111, 29, 42, 34, 32, 59, 42, 28, 42, 61, 57, 38, 44, 42, 111, 38, 60, 111, 1, 26, 3, 3}));
            }
            return 0;
        }
        return taskStore.getTaskIndex(task);
    }

    /**
     * Returns null when the remote service cannot answer, or the store's pending list in local
     * mode.
     */
    public List<ApkDownloadTask> getPendingTasks() {
        if (multiProcess) {
            IApkDownloadManager service = remoteService;
            if (service != null) {
                try {
                    return service.getFinishedTasks();
                } catch (RemoteException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{62706, 183, 138, 145, 151, 130, 134, 155, 157, 156, 210, 133, 154, 155, 158, 151, 210, 155, 156, 132, 157, 153, 151, 210, 149, 151, 134, 182, 157, 133, 156, 158, 157, 147, 150, 155, 156, 149, 189, 128, 162, 147, 135, 129, 151, 150, 166, 147, 129, 153, 129, 210, 155, 156, 210, 147, 156, 157, 134, 154, 151, 128, 210, 130, 128, 157, 145, 151, 129, 129}), e);
                }
            } else {
                Logger.debug(decrypt_string.decrypt(new int[]{17667, 78, 118, 111, 119, 106, 83, 113, 108, 96, 102, 112, 112, 35, 81, 102, 114, 118, 106, 113, 102, 103, 47, 65, 118, 119, 35, 81, 102, 110, 108, 119, 102, 80, 102, 113, 117, 106, 96, 102, 35, 106, 112, 35, 77, 86, 79, 79}));
            }
            return null;
        }
        return taskStore.getPendingTasks();
    }

    public void startServiceIfNeeded() {
        // When ApkConfig reports the feature disabled, no intent is sent.
        if (!ApkConfig.isNotDisabled()) {
            return;
        }
        try {
            Intent intent = IntentExtras.createRetryIntent(context);
            // Start failures are swallowed, so the caller cannot learn whether the service
            // received the intent.
            context.startService(intent);
        } catch (Throwable t) {
        }
    }

    public void stopService() {
        try {
            // Stopping goes through startService with a cancel intent, so the service must handle
            // that command itself; Context.stopService is not called.
            Intent intent = IntentExtras.createCancelIntent(context);
            context.startService(intent);
        } catch (Throwable t) {
        }
    }

    /**
     * An inner class, so its callbacks write the enclosing instance's remoteService field
     * directly.
     */
    private class RemoteServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the binder into the proxy used by every forwarded method from this
            // point on.
            remoteService = IApkDownloadManager.ApkDownloadManagerStub.asInterface(service);
            Logger.debug(decrypt_string.decrypt(new int[]{55274, 133, 132, 185, 143, 152, 156, 131, 137, 143, 169, 133, 132, 132, 143, 137, 158, 143, 142}));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the proxy so calls fall back to their unbound defaults; with BIND_AUTO_CREATE
            // Android calls onServiceConnected again if the service comes back.
            remoteService = null;
        }
    }
}
