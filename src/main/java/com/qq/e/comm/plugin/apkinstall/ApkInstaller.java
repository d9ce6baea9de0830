/*
 * Finds a downloaded but not yet installed apk to offer to a listener, and installs one the
 * listener picked. load filters the finished tasks from ApkManager, chooses one, marks it finished
 * and hands it back as an ApkInfo. install takes that ApkInfo, checks its file and age, and passes
 * the task to ApkTaskUtils.downloadApk. Results and errors reach the listener only through
 * ThreadUtil.post, either as an onApkLoad call or as an AdError carrying a numeric code.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.PrefsHelper;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.Iterator;
import java.util.List;

/**
 * 应用安装管理类 1. 安装已下载完毕的应用 2. 获取已下载完毕但尚未安装的应用信息
 */
class ApkInstaller {

    /**
     * Fetched once from PluginManager at construction and used for the apk validity checks in
     * load.
     */
    private Context appContext;
    private Logger.Callback logCallback = null;

    public ApkInstaller() {
        appContext = PluginManager.getInstance().getContext();
    }

    /**
     * Skips posting entirely when listener is null, so callers need no null check of their own.
     */
    private void notifyError(final IGDTApkListener listener, final int errorCode, final String msg) {
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(errorCode, msg));
                }
            });
        }
    }

    /**
     * 异步通知apk加载结果
     */
    private void notifyApkLoad(final IGDTApkListener listener, final ApkInfo apkInfo) {
        // Unlike notifyError, the null check runs inside the posted task rather than before
        // posting.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onApkLoad(apkInfo);
                }
            }
        });
    }

    /**
     * 开始安装apk
     */
    public void install(Context context, final GDTApk apk, final IGDTApkListener listener) {
        // Any null argument only logs and returns. Even a non-null listener gets no error callback
        // in that case.
        if (context == null || apk == null || listener == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{53430, 106390, 98771, 99188, 112070, 106124, 150, 216, 195,
                    218, 218}));
            return;
        }
        ApkDownloadTask taskRes = null;
        // Only an ApkInfo carries a task. Any other GDTApk implementation leaves taskRes null and
        // is rejected below.
        if (apk instanceof ApkInfo) {
            taskRes = ((ApkInfo) apk).getTask();
        }
        if (taskRes == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{31276, 79116, 76617, 68776, 12, 107, 104, 120, 109, 92, 71,
                    12, 78870, 12, 66, 89, 64, 64}));
            return;
        }
        ReportManager.reportValue(100422,
                new ReportTarget().setPackageName(taskRes.getPackageName()), 1);
        // A missing apk file ends with code 5043 before the age check or any install attempt.
        if (!ApkPackageHelper.hasApkFile(taskRes)) {
            notifyError(listener, 5043,
                    decrypt_string.decrypt(new int[]{27605, 124886, 73469, 77916, 123664, 81341, 69155, 103641, 148,
                            165, 190, 245, 69202, 75043, 75224, 77965, 81149}));
            return;
        }
        long currTime = System.currentTimeMillis();
        // The stored timestamp defaults to the current time. When none was saved, the elapsed time
        // is about 0 ms, so with the default 12-hour limit the task is not timed out. Otherwise
        // code 5042 is sent.
        if (ApkTaskUtils.isTimedOut(PrefsHelper.getLong(decrypt_string.decrypt(new int[]{51758, 74, 65, 89, 64, 66,
                65, 79, 74, 75, 74, 113, 64, 65, 90, 113, 71, 64, 93, 90, 79, 66, 66, 75, 74, 113, 79, 94, 69}),
                currTime), System.currentTimeMillis(), taskRes)) {
            // 安装apk任务过期
            notifyError(listener, 5042,
                    decrypt_string.decrypt(new int[]{64524, 106409, 110575, 94223, 100644, 104954, 92664, 92664,
                            92824, 95179, 92531, 45}));
            return;
        }

        // Sets install source 5 before downloadApk runs, so stats kept for this position id carry
        // the source of this path.
        PackageStatsRegistry.get(taskRes.getPosId()).installSource = 5;
        ApkTaskUtils.downloadApk(taskRes);
    }

    /**
     * 拉取最近下载完毕且尚未安装的应用
     */
    public void load(final IGDTApkListener listener) {
        // Loading is off unless this state value is set to something other than 0, since its
        // default is 0. While off, every call ends with code 5045.
        if (PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{25264, 209, 192, 219, 239, 212, 223, 199, 222, 220, 223, 209, 212,
                        213, 212, 239, 196, 209, 195, 219}), 0) == 0) {
            notifyError(listener, 5045,
                    decrypt_string.decrypt(new int[]{1543, 91554, 87524, 87192, 100090, 90413, 88327, 86568}));
            return;
        }
        // A throttled limiter ends the call with 5041 before any task is read.
        if (ApkTaskUtils.isLimited()) {
            notifyError(listener, 5041,
                    decrypt_string.decrypt(new int[]{4480, 105859, 91304, 94757, 82531, 91757, 95350, 99444, 81925,
                            106055, 89870, 100625, 94145, 126604, 105079, 93069, 83342, 81933, 105045, 161}));
            return;
        }
        List<ApkDownloadTask> newTask = ApkManager.getInstance().getFinishedTasks();
        boolean empty = ApkTaskUtils.isListEmpty(newTask);
        String noApkMessage = decrypt_string.decrypt(new int[]{64831, 111410, 108135, 109079, 105014, 104567, 101307,
                31, 126, 79, 84, 31, 104632, 111561});
        if (empty) {
            notifyError(listener, 5044, noApkMessage);
            return;
        }
        int size = newTask.size();
        String loadTimeKey = decrypt_string.decrypt(new int[]{38778, 30, 21, 13, 20, 22, 21, 27, 30, 31, 30, 37, 20,
                21, 14, 37, 19, 20, 9, 14, 27, 22, 22, 31, 30, 37, 27, 10, 17});
        // A single task is offered without checking its finished flag and without resetTaskStates.
        // The multi-task branch below filters the list first.
        if (size == 1) {
            ApkDownloadTask taskRes = newTask.get(0);
            if (!ApkTaskUtils.isExpired(taskRes) && !ApkPackageHelper.isPackageInstalled(PluginManager.getInstance().getContext(),
                    taskRes.getPosId())) {
                // The task is marked finished, logged, timestamped and reported before its file is
                // checked. A task whose file is missing or invalid therefore still ends up marked
                // and falls through to error 5044.
                taskRes.setFinished(true);
                ApkManager.getInstance().getTaskStatus(taskRes);
                Logger.logWithCallback(taskRes.toString()
                        + decrypt_string.decrypt(new int[]{57710, 78, 66, 78, 66, 78, 26, 7, 3, 11, 83})
                        + (System.currentTimeMillis() - taskRes.getCreateTime()) * 1.0f
                        + decrypt_string.decrypt(new int[]{43237, 136, 150}),
                        logCallback);
                PrefsHelper.putLong(loadTimeKey,
                        System.currentTimeMillis());
                ReportManager.reportValue(100412,
                        new ReportTarget().setPackageName(taskRes.getPackageName()), 1);
                if (ApkPackageHelper.hasApkFile(taskRes)
                        && ApkPackageHelper.isApkValid(ApkTaskUtils.getApkFile(taskRes),
                        taskRes.getPosId(), appContext)) {
                    notifyApkLoad(listener, ApkTaskUtils.toApkInfo(taskRes));
                    return;
                }
            }
            notifyError(listener, 5044, noApkMessage);
            return;
        } else {
            // Removes every task that is expired, already installed, missing its file or failing
            // validation from the list getFinishedTasks returned.
            Iterator<ApkDownloadTask> iterator = newTask.iterator();
            while (iterator.hasNext()) {
                ApkDownloadTask next = iterator.next();
                if (ApkTaskUtils.isExpired(next)
                        || ApkPackageHelper.isPackageInstalled(PluginManager.getInstance().getContext(),
                        next.getPosId())
                        || !ApkPackageHelper.hasApkFile(next)
                        || !ApkPackageHelper.isApkValid(ApkTaskUtils.getApkFile(next), next.getPosId(),
                        appContext)) {
                    iterator.remove();
                }
            }
            if (ApkTaskUtils.isListEmpty(newTask)) {
                notifyError(listener, 5044, noApkMessage);
                return;
            }
            // If every remaining task is already finished, all are cleared first, so the selection
            // loop always has an unfinished task to find.
            ApkTaskUtils.resetTaskStates(newTask);
            ApkDownloadTask taskRes = newTask.get(0);
            // Because && binds tighter than ||, a task replaces the pick when the pick is
            // finished, or when the task is unfinished and older. This settles on the unfinished
            // task with the smallest create time, keeping the earlier one on ties. Example: A=100
            // finished, B=300 and C=200 unfinished; A is replaced by B, then B by C, so C is
            // offered.
            for (int i = 1; i < newTask.size(); i++) {
                ApkDownloadTask task = newTask.get(i);
                if (!task.isFinished() && taskRes.getCreateTime() > task.getCreateTime()
                        || taskRes.isFinished()) {
                    taskRes = task;
                }
            }
            // Marking the pick finished makes the next load prefer another unfinished task until
            // resetTaskStates clears them all.
            taskRes.setFinished(true);
            ApkManager.getInstance().getTaskStatus(taskRes);
            PrefsHelper.putLong(loadTimeKey, System.currentTimeMillis());
            ReportManager.reportValue(100412,
                    new ReportTarget().setPackageName(taskRes.getPackageName()), 1);
            notifyApkLoad(listener, ApkTaskUtils.toApkInfo(taskRes));
        }
    }
}
