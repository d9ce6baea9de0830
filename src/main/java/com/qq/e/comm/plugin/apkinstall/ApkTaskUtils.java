/*
 * Shared helpers for the apk install flow. They cover age and timeout checks against configurable
 * limits, a rate-limiter gate, conversion of a task into ApkInfo, and the routine that installs a
 * downloaded file and then hands it to the dispatch installer. cleanup reconciles stored tasks
 * with the device: finished tasks whose app is now installed get status 1, then pending tasks
 * whose download check passes get status 8. Both are status codes that ApkPromptManager tests.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadInstaller;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.BaseApkInstaller;
import com.qq.e.comm.plugin.apkmanager.download.DownloadCallback;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.apkmanager.install.ApkTaskEvents;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.RateLimiter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ApkTaskUtils {

    /**
     * The configured value, default 2048, is passed to RateLimiter with a floor of 5. It is read
     * once, when the class is first loaded, so later config changes have no effect on the limiter.
     */
    private static final RateLimiter downloadLimiter = new RateLimiter(
            Math.max(PluginManager.getInstance().getStateStore()
                            .getInt(
                                    decrypt_string.decrypt(new int[]{42206, 186, 177, 169, 176, 178, 177, 191, 186,
                                            187, 186, 129, 176, 177, 170, 129, 183, 176, 173, 170, 191, 178, 178,
                                            187, 186, 129, 178, 183, 179, 183, 170, 129, 176, 171, 179}),
                                    2048),
                    5));

    /**
     * 工具方法，获取apk文件
     */
    public static File getApkFile(ApkDownloadTask task) {
        return ApkPackageHelper.getApkFile(task);
    }

    /**
     * Recovers installed finished tasks first, then promotes ready pending tasks. The two steps
     * read separate lists from ApkManager.
     */
    public static void cleanup() {
        recoverInstalledTasks();
        reinstallReadyTasks();
    }

    /**
     * 上报两个时间点的差值，并判断是否已超过配置的时限
     */
    public static boolean isTimedOut(long start, long current, ApkDownloadTask task) {
        // Reports the elapsed milliseconds as metric 2020035, tagged with the task's package name.
        // This happens on every call, whether or not the limit is hit.
        MetricRecord reportParams = new MetricRecord(2020035);
        reportParams.setTimestamp(current - start);
        com.qq.e.comm.plugin.cache5.ReportTarget target =
                new com.qq.e.comm.plugin.cache5.ReportTarget();
        target.setPackageName(task.getPackageName());
        reportParams.setTarget(target);
        ReportManager.reportEvent(reportParams);
        // The limit defaults to 12 * 60 * 60 * 1000 = 43,200,000 ms. An elapsed time equal to the
        // limit already counts as timed out.
        return (current - start) >= PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{39509, 52, 37, 62, 10, 49, 58, 34, 59, 57, 58, 52, 49, 48, 49, 10,
                        60, 59, 33, 48, 39, 10, 33, 60, 56, 48}), 12 * 60 * 60 * 1000);
    }

    /**
     * 任务列表是否为空
     */
    public static boolean isListEmpty(List<ApkDownloadTask> tasks) {
        // Null and empty lists are treated alike.
        return (tasks == null || tasks.size() == 0);
    }

    private static void reinstallReadyTasks() {
        List<ApkDownloadTask> pendingTasks = ApkManager.getInstance().getPendingTasks();
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            Iterator<ApkDownloadTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                ApkDownloadTask task = iterator.next();
                // Expired tasks are skipped and remain pending.
                if (!ApkTaskUtils.isExpired(task)) {
                    String packageName = task.getPosId();
                    // The installed-state lookup uses the position id as the package name. When
                    // its result counts as download complete, the task gets status 8, the
                    // completion event fires and 1100934 is reported.
                    if (DialogModeChecker.isDownloadComplete(ApkStateCache.getInstance().checkInstalled(PluginManager.getInstance().getContext(), packageName))) {
                        ApkManager.getInstance().getPackageVersionStatus(packageName, 8);
                        ApkTaskEvents.onDownloadCompleted(task);
                        ReportManager.report(1100934, null);
                    }
                }
            }
        }
    }

    /**
     * 下载完毕后手机安装，不带dialog提示
     */
    public static void downloadApk(final ApkDownloadTask task) {
        // The callback only acts on code 0. Other codes, and the cancelled flag, are ignored here.
        BaseApkInstaller installer = new ApkDownloadInstaller(PluginManager.getInstance().getContext(), task);
        installer.setCallback(new DownloadCallback() {
            @Override
            public void onComplete(int code, String desc, boolean cancelled) {
                if (code == 0) {
                    if (task == null) {
                        return;
                    }
                    Logger.log(decrypt_string.decrypt(
                            new int[]{8695, 182, 135, 156, 190, 153, 132, 131, 150, 155, 155, 160, 152, 133, 156, 146,
                                    133, 215, 131, 158, 135, 215, 158, 153, 132, 131, 150, 155, 155, 215, 164, 162,
                                    180, 180, 178, 164, 164}), new Object[0]);
                    // The install-report URL is the entry under key 2 of a nested object in the
                    // task's extra JSON. With no URL, the install-started event fires directly.
                    // Otherwise the URL plus a suffix is requested in place of the event.
                    JSONObject jsonObject = task.getExtraJson();
                    boolean installed = false;
                    if (jsonObject != null) {
                        // 安装成功后上报
                        String installKey = decrypt_string.decrypt(new int[]{22330, 72, 95, 74, 85, 72, 78, 111, 72,
                                86});
                        try {
                            JSONObject metric = jsonObject.optJSONObject(installKey);
                            String installUrl = metric == null ? null :
                                    metric.optString(String.valueOf(2));
                            if (TextUtils.isEmpty(installUrl)) {
                                ApkTaskEvents.onInstallStarted(task, true);
                                installed = true;
                            } else {
                                HttpUtil.get(installUrl + decrypt_string.decrypt(new int[]{39870, 152, 202, 215,
                                        206, 205, 225, 215, 208, 205, 202, 223, 210, 210, 131, 143}), true, null);
                                installed = true;
                            }
                        } catch (Exception e) {
                            Logger.logError(decrypt_string.decrypt(new int[]{46544, 126553, 81173, 80572, 124614,
                                    130010, 120693, 73929, 81471}), e);
                        }
                    }
                    // installed stays false only when the extra JSON is null or the lookup threw.
                    // In that case the install-started event fires here so it still happens.
                    if (!installed) {
                        ApkTaskEvents.onInstallStarted(task, true);
                    }
                    // Launch source 5 marks this path before the dispatch installer takes the
                    // task.
                    PackageStatsRegistry.get(task.getPosId()).launchSource = 5;
                    com.qq.e.comm.plugin.dispatch.ApkInstaller.install(task);
                }

            }

            @Override
            public boolean canCancel() {
                return true;
            }
        });
        // When getApkFile returns null, install is not called here.
        File apkFile = getApkFile(task);
        if (apkFile != null) {
            installer.install(apkFile);
        }
    }

    /**
     * 如果全部完成了，重新开始
     */
    public static void resetTaskStates(List<ApkDownloadTask> tasks) {
        // An empty list counts as all finished, but the clearing loop then does nothing. Example:
        // three finished tasks are all set unfinished, but if even one is unfinished, none change.
        boolean allFinished = true;
        for (int i = 0; i < tasks.size(); i++) {
            ApkDownloadTask task = tasks.get(i);
            if (!task.isFinished()) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            for (int i = 0; i < tasks.size(); i++) {
                ApkDownloadTask task = tasks.get(i);
                task.setFinished(false);
                ApkManager.getInstance().getTaskStatus(task);
            }
        }
    }

    /**
     * 将应用已被安装的未过期任务标记为已安装并上报
     */
    private static void recoverInstalledTasks() {
        // Enabled unless the state value is set to 0, since it defaults to 1.
        if (PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{53296, 81, 89, 89, 66, 83}), 1) == 0) {
            return;
        }

        List<ApkDownloadTask> tasks = ApkManager.getInstance().getFinishedTasks();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        Iterator<ApkDownloadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            ApkDownloadTask task = iterator.next();
            if (!ApkTaskUtils.isExpired(task)) {
                String packageName = task.getPosId();
                // The position id is passed as the package name, as elsewhere in this flow. A
                // matching installed app sets status 1 and install source 11, fires the installed
                // event, and reports 4001011 and 1100906.
                if (ApkPackageHelper.isPackageInstalled(PluginManager.getInstance().getContext(), packageName)) {
                    ApkManager.getInstance().getPackageVersionStatus(packageName, 1);
                    ApkTaskEvents.onInstalled(task);
                    PackageStatsRegistry.get(packageName).installSource = 11;
                    PackageStatsRegistry.report(4001011, task, 1, 0);
                    ApkDownloadReporter.reportStatus(
                            1100906, task);
                }
            }
        }
    }

    /**
     * 是否是过期的任务
     */
    public static boolean isExpired(ApkDownloadTask task) {
        // Age is measured from the task's create time. The default limit is 2 * 24 * 60 * 60 *
        // 1000 = 172,800,000 ms, and reaching it exactly counts as expired. Because the limit is
        // read as an int, no configured value can exceed about 24.8 days.
        return System.currentTimeMillis() - task.getCreateTime() >=
                PluginManager.getInstance().getStateStore()
                        .getInt(decrypt_string.decrypt(new int[]{33234, 179, 162, 185, 141, 182, 189, 165, 188, 190,
                                        189, 179, 182, 183, 182, 141, 166, 187, 191, 183}),
                                2 * 24 * 60 * 60 * 1000);
    }


    public static ApkInfo toApkInfo(ApkDownloadTask task) {
        // Fills ApkInfo in this argument order: position id as package name, save path as title,
        // report URL as description, extra as app name, and apk MD5 as logo URL.
        return new ApkInfo(task.getPosId(), task.getSavePath(), task.getReportUrl(), task.getExtra(),
                task.getApkMd5(), task);
    }

    public static boolean isLimited() {
        // True while the shared limiter reports throttling. ApkInstaller.load checks this before
        // reading any tasks.
        return downloadLimiter.isThrottled();
    }
}
