/*
 * Keeps apk download task records in a shared database helper and moves them through pause, cancel
 * and install. Each state change writes the status into the package-name cache in ApkStateCache
 * before it saves the task record, so a failed save leaves the cache already changed. Pause and
 * install then send a report, and install may also start a service. Cancel also clears the task's
 * notification and can delete its apk files.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.notification.NotificationHelper;

import java.util.Iterator;
import java.util.List;

/**
 * 负责下载管理中的任务存储，也就是TaskStore
 *
 */
class TaskStore {
    private final Context context;
    /**
     * Shared helper from getInstance, so every TaskStore built on any context reads and writes the
     * same records.
     */
    private final ApkDownloadDbHelper taskStore;

    TaskStore(Context activityContext) {
        this.context = activityContext;
        this.taskStore = ApkDownloadDbHelper.getInstance(activityContext);
    }

    int addTask(ApkDownloadTask task) {
        return taskStore.insert(task);
    }

    public ApkDownloadTask getTaskById(int id) {
        return taskStore.findById(id);
    }

    public ApkDownloadTask getTaskByKey(String dKey) {
        return taskStore.findByKey(dKey);
    }

    /**
     * Looks up through findByTaskId, which is a different lookup from the findById used by
     * getTaskById.
     */
    boolean pauseTaskById(int id, int pauseReason) {
        return pauseTask(taskStore.findByTaskId(id), pauseReason);
    }

    /**
     * A null task returns false with no side effects; otherwise the cache, the record (status 32
     * plus reason) and the report happen in that order, and a throw at any step skips the rest
     * without undoing earlier ones.
     */
    public boolean pauseTask(ApkDownloadTask task, int pauseReason) {
        if (task == null) {
            return false;
        }
        try {
            ApkStateCache.getInstance().updateStatus(task.getPackageName(), 32, pauseReason);
            updateStatus(task, 32, pauseReason);
            ApkDownloadReporter.reportStatus(1100908, task);
            return true;
        } catch (Throwable e) { // 对异常进行打印
            Logger.error(decrypt_string.decrypt(new int[]{29454, 126, 111, 123, 125, 107, 90, 111, 125, 101, 46, 107, 124, 124}), e);
            return false;
        }
    }

    /**
     * 停止指定的任务，并将数据库里面存储的数据变为停止状态，同时取消对应的通知<br/>
     * @param task
     * @param isContinual 取消任务时是否连带删除 apk
     */
    boolean cancelTask(ApkDownloadTask task, boolean isContinual) {
        // A null task returns false at once.
        if (task != null) {
            try {
                ApkStateCache.getInstance().setStatus(task.getPackageName(), 64);
                saveStatus(task, 64);
                // The tag and id come from values stored on the task, so the notification
                // cancelled is the one posted under them; a null manager skips the cancel but the
                // call still returns true.
                String tag = task.getString(decrypt_string.decrypt(new int[]{35810, 140, 141, 150, 139, 132, 155, 182, 131, 133}));
                int notificationId = task.getInt(decrypt_string.decrypt(new int[]{51369, 199, 198, 221, 192, 207, 208, 224, 205}));
                NotificationManager manager = NotificationHelper.getNotificationManager(context);
                if (manager != null) {
                    manager.cancel(tag, notificationId);
                }
                // Apk files are removed only when isContinual is true; the record stays saved with
                // status 64 either way.
                if (isContinual) {
                    ApkPackageHelper.deleteApkFiles(task);
                }
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     *  根据 KEY 暂停
     * @param dKey
     * @param pauseReason
     */
    boolean pauseTaskByKey(String dKey, int pauseReason) {
        ApkDownloadTask task = taskStore.findByKey(dKey);
        return pauseTask(task, pauseReason);
    }

    /**
     * 更新指定 KEY 的 task 的状态
     * @param dKey
     * @param dStatus
     */
    int findTaskIndex(String dKey, int dStatus) {
        // Despite the name, this updates the record for dKey and returns the helper's result.
        return taskStore.updateIntColumn(dKey, dStatus);
    }

    /**
     *  返回当前有效的 Task 列表
     */
    List<ApkDownloadTask> getValidTasks() {
        // Records whose apk file is missing are removed from the returned list in place. For
        // example, three records with one file gone yield two. A null or empty list is returned
        // unchanged.
        List<ApkDownloadTask> localList =  taskStore.findAllRecords();
        if (localList != null && localList.size() > 0) {
            Iterator<ApkDownloadTask> iterator = localList.iterator();
            while (iterator.hasNext()){
                ApkDownloadTask currentItem = iterator.next();
                if (!ApkPackageHelper.hasApkFile(currentItem)) {
                    iterator.remove();
                }
            }
        }
        return localList;
    }

    boolean installTaskById(int id) {
        // Looks the task up by download id, not by task id.
        ApkDownloadTask task = taskStore.findByDownloadId(id);
        return installTask(task);
    }

    boolean installTask(ApkDownloadTask task) {
        if (task == null) {
            return false;
        }
        if (task.getStatus() == 8) {
            return false; // 如果当前的task已经是安装成功状态了，就不在进行安装
        }
        boolean dialogMode = false;
        try {
            // The current state is read from the cache, and that state decides between saving
            // status 8 locally and starting the install service.
            int currentState = ApkStateCache.getInstance().getStatus(context, task.getPackageName(), true);
            dialogMode = DialogModeChecker.isDialogMode(currentState);
            if (dialogMode) {
                // In this branch no service is started and no report is sent.
                saveStatus(task, 8); // 本地是安装成功的
            } else {
                ApkStateCache.getInstance().setStatus(task.getPackageName(), 128);
                // Status 128 is set on the task object but not saved here; only the cache and the
                // service intent see it.
                task.setStatus(128);
                Intent service = IntentExtras.createTaskIntent(context, task);
                // No service starts when the intent builder returns null, yet the report still
                // goes out and true is returned.
                if (null != service) {
                    context.startService(service);
                }
                ApkDownloadReporter.reportStatus(1100909, task);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    boolean installTaskByKey(String dKey) {
            ApkDownloadTask task = taskStore.findByKey(dKey);
            return installTask(task);
    }
    /**
     * 更新下载进度。<br/>
     * 调用该方法意味着要去更新数据库，所以不要在频繁的回调里面调用该方法
     *
     * @param percent 更新后的下载进度
     * @param taskId  要更新的任务ID
     * @return 找不到任务或出错时返回false
     */
    boolean updateTaskProgress(int taskId, int taskStatus, long percent) {
        try {
            // Both percent and status are written into the one record and saved together; a
            // missing id returns false without logging.
            ApkDownloadTask task = taskStore.findById(taskId);
            if (task != null) {
                updateTaskDetails(task, taskStore, taskStatus, percent);
                return true;
            }
            return false;
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{48348, 169, 172, 184, 189, 168, 185, 140, 174, 179, 187, 174, 185,
                    175, 175, 252, 185, 174, 174}), e);
            return false;
        }
    }

    int getTaskIndex(ApkDownloadTask task) {
        // Saves the whole task and returns whatever saveOrUpdate returns.
        return taskStore.saveOrUpdate(task);
    }

    List<ApkDownloadTask> getPendingTasks() {
        return taskStore.findAllPending();
    }

    List<ApkDownloadTask> getFinishedTasks() {
        return taskStore.findAllFinished();
    }

    public List<ApkDownloadTask> getAllTasks() {
        return taskStore.findAllTasks();
    }

    private void updateStatus(ApkDownloadTask task, int taskStatus, int pauseReason) {
        // The reason is put on the task before saveStatus, so a single save stores both it and the
        // new status.
        task.putInt(decrypt_string.decrypt(new int[]{29359, 194, 206, 193, 218, 206, 195, 255, 206, 218, 220, 202}), pauseReason);
        saveStatus(task, taskStatus);
    }

    /**
     * The helper parameter hides the field of the same name; the only caller passes that field.
     */
    private void updateTaskDetails(ApkDownloadTask task, ApkDownloadDbHelper taskStore, int taskStatus, long percent) {
        task.putLong(decrypt_string.decrypt(new int[]{20948, 160, 187, 160, 181, 184, 135, 189, 174, 177}), percent);
        task.putInt(decrypt_string.decrypt(new int[]{64541, 109, 111, 114, 122, 111, 120, 110, 110}), taskStatus);
        taskStore.saveOrUpdate(task);
    }

    private void saveStatus(ApkDownloadTask task, int status) {
        // The status is set on the object first so that the full-record save includes it.
        task.setStatus(status);
        taskStore.saveOrUpdate(task);
    }
}
