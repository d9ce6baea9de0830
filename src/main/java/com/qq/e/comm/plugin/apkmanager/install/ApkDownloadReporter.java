/*
 * Sends APK download and install events through ReportManager and keeps a few counters and
 * timestamps in PrefsHelper. Most report methods build a ReportTarget from the task's download
 * info with getStatReport. Many attach numbers packed from the package's PackageStatsRegistry
 * config, using either getPackageVersionCode or getNetworkScore. reportStartup condenses the
 * stored flags and timestamps into one three-digit value. ReportingListener wraps a download
 * callback and forwards completion first. On success it may record a timestamp and check for a
 * package update, then reports the status and the elapsed download time.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.download.DownloadCallback;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.JumpConfigUtil;
import com.qq.ads.comm.plugin.util.PrefsHelper;

import java.io.File;

/**
 * APK 下载相关事件的上报与本地记录
 */
public class ApkDownloadReporter extends PackageStatsRegistry {

    /**
     * 时间窗口时长（毫秒），配置值以天为单位
     */
    private static final long timeWindowMs = PluginManager.getInstance().getStateStore()
            .getIntWithDefault(decrypt_string.decrypt(new int[]{25335, 150, 135, 135, 158, 131, 152}),
                    decrypt_string.decrypt(new int[]{34803}), 15) * 1000L * 60L * 60L * 24L;

    /**
     * 上报事件，附带任务标志
     */
    public static void reportInstallEvent(int event, ApkDownloadTask info) {
        // A null task is replaced by a placeholder built from a fixed id, so the report still goes
        // out instead of throwing. The second value is 1 when the task's flag is set and 0
        // otherwise.
        if (info == null) {
            info = new ApkDownloadTask(decrypt_string.decrypt(new int[]{22992}));
        }
        reportEventWithCode(event, Integer.valueOf(info.hasFlag() ? 1 : 0), info);
    }

    /**
     * 上报事件，附带指定值与包编码
     */
    public static void reportEventWithCode(int event, Integer code, ApkDownloadTask info) {
        if (info == null) {
            info = new ApkDownloadTask(decrypt_string.decrypt(new int[]{24579}));
        }

        // The packed package code for the task's posId; an empty posId gives 0.
        int level = getPackageVersionCode(info.getPosId());
        ReportManager.report(event, getStatReport(info), code, Integer.valueOf(level), null);
    }

    /**
     * 上报消息
     */
    public static void reportMessage(int errorCode, String message) {
        ReportParams params = new ReportParams();
        params.put(decrypt_string.decrypt(new int[]{21611, 6, 24, 12}), message);
        // Sent without a ReportTarget; the message travels as a named parameter and errorCode as
        // the value.
        ReportManager.reportValue(9130009, null, Integer.valueOf(errorCode), params);
    }

    /**
     * 上报下载结果
     */
    public static void reportDownloadStatus(int resultCode, String errorDesc, ApkDownloadTask info, File downloadedFile) {
        ReportParams params = new ReportParams();

        // info must be non-null; its posId selects the config whose sceneCode is attached.
        Integer eventCode = PackageStatsRegistry.getConfig(info.getPosId()).sceneCode;
        params.put(decrypt_string.decrypt(new int[]{58144, 68,
                79, 87, 78, 76, 79, 65, 68, 127, 83, 67, 69, 78, 69}), eventCode);

        // File size is attached only for results 0 and 9, and only when the file exists.
        if ((resultCode == 0 || resultCode == 9) && downloadedFile != null && downloadedFile.exists()) {
            // 文件大小，单位 KB
            int fileSize = (int) (downloadedFile.length() >> 10);
            if (fileSize > 0) {
                Integer downloadedFileSize = Integer.valueOf(fileSize);
                params.put(decrypt_string.decrypt(new int[]{13865, 72, 90}), downloadedFileSize);
            }
        }
        String errorMessage;
        // A non-empty description always wins. Otherwise a nonzero code gets a generated message
        // made of a fixed prefix plus the code, and a result of 0 adds no message.
        if (TextUtils.isEmpty(errorDesc)) {
            if (resultCode != 0) {
                errorMessage = decrypt_string.decrypt(new int[]{41142, 213, 217, 210, 211, 139}) + resultCode;
                params.put(decrypt_string.decrypt(new int[]{50439, 106, 116, 96}), errorMessage);
            }
        } else {
            errorMessage = errorDesc;
            params.put(decrypt_string.decrypt(new int[]{50439, 106, 116, 96}), errorMessage);
        }

        boolean isCustomEvent = info.hasFlag();

        int reportEventCode;
        // Results 0, 7, 8 and 9 each map to their own event id; every other code, such as 3, falls
        // back to 1100904.
        if (resultCode == 0) {
            reportEventCode = 1100903;
        } else if (resultCode == 7) {
            reportEventCode = 1100931;
        } else if (resultCode == 8) {
            reportEventCode = 1100932;
        } else if (resultCode == 9) {
            reportEventCode = 1100933;
        } else {
            reportEventCode = 1100904;
        }
        ReportManager.report(reportEventCode, getStatReport(info), isCustomEvent ? 1 : 0, Integer.valueOf(getPackageVersionCode(info.getPosId())), params);
    }

    /**
     * 上报自定义事件
     */
    public static void reportCustomEvent(ApkDownloadTask info, int event, int p1, int p2, ReportParams params) {
        ReportManager.report(event, getStatReport(info), Integer.valueOf(p1), Integer.valueOf(p2), params);
    }

    /**
     * 上报带附加参数的进度事件
     */
    public static void reportProgress(ApkDownloadTask predownloadInfo, int event, int status, String packageName, long progress) {
        ReportTarget report = getStatReport(predownloadInfo);
        ReportParams params = new ReportParams();
        params.put(decrypt_string.decrypt(new int[]{22390, 27, 5, 17}), packageName);

        String pkgName = predownloadInfo.getChannel();
        params.put(decrypt_string.decrypt(new int[]{32977, 164, 163, 189}), pkgName);

        String downloadUrl = predownloadInfo.getPosId();
        params.put(decrypt_string.decrypt(new int[]{9719, 135, 156, 144, 185, 150, 154, 146}), downloadUrl);

        Long downloadProgress = Long.valueOf(progress);
        params.put(decrypt_string.decrypt(new int[]{56190, 26, 31, 10, 31}), downloadProgress);

        // Status fills the first value slot and event the second, the reverse of the parameter
        // order.
        ReportManager.report(9120019, report, Integer.valueOf(status), Integer.valueOf(event), params);
    }

    /**
     * 上报错误信息
     */
    public static void reportError(ApkDownloadTask predownloadInfo, int subReturnCode, String errorMsg) {
        ReportTarget report = getStatReport(predownloadInfo);
        ReportParams params = new ReportParams();
        params.put(decrypt_string.decrypt(new int[]{3527, 170, 180, 160}), errorMsg);

        String pkgName = predownloadInfo.getChannel();
        params.put(decrypt_string.decrypt(new int[]{9199, 154, 157, 131}), pkgName);

        String downloadUrl = predownloadInfo.getPosId();
        params.put(decrypt_string.decrypt(new int[]{45493, 197, 222, 210, 251, 212, 216, 208}), downloadUrl);

        // The first value is fixed at 0 and subReturnCode fills the second.
        ReportManager.report(1100938, report, Integer.valueOf(0), Integer.valueOf(subReturnCode), params);
    }

    /**
     * 上报时间相关数据
     */
    public static void reportTiming(ApkDownloadTask predownloadInfo, long time, long startTime) {
        ReportTarget report = getStatReport(predownloadInfo);
        ReportParams params = new ReportParams();
        Long createTime = Long.valueOf(time);
        params.put(decrypt_string.decrypt(new int[]{3848, 101, 123, 111}), createTime);

        String pkgName = predownloadInfo.getChannel();
        params.put(decrypt_string.decrypt(new int[]{39864, 205, 202, 212}), pkgName);

        String downloadUrl = predownloadInfo.getPosId();
        params.put(decrypt_string.decrypt(new int[]{21439, 207, 212, 216, 241, 222, 210, 218}), downloadUrl);

        Long lStartTime = Long.valueOf(startTime);
        params.put(decrypt_string.decrypt(new int[]{18116, 160, 165, 176, 165}), lStartTime);

        // Both value slots are 0; the two times travel only as parameters.
        ReportManager.report(9120022, report, Integer.valueOf(0), Integer.valueOf(0), params);
    }

    /**
     * 按任务上报安装状态
     */
    public static void reportInstallStatus(ApkDownloadTask apkDownloadTask, boolean state) {
        String posId = apkDownloadTask.getPosId();
        // An empty posId ends here; reportForPackageFlag repeats the same check for direct
        // callers.
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        reportForPackageFlag(posId, getStatReport(apkDownloadTask), state);
    }

    /**
     * 按包上报事件
     */
    public static void reportForPackage(String packageName, int event, ReportTarget report) {
        // The first value is the config's hundreds digit alone, not the full packed code.
        ReportManager.report(event, report, Integer.valueOf(PackageStatsRegistry.getConfig(packageName).codeHundreds), Integer.valueOf(getPackageVersionCode(packageName)), null);
    }

    /**
     * 根据标志选择事件并按包上报
     */
    public static void reportForPackageFlag(String packageName, ReportTarget report, boolean score) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // true selects 1100907 and false selects 1100924. Both carry the network score and the
        // packed package code.
        ReportManager.report(score ? 1100907 : 1100924, report, Integer.valueOf(getNetworkScore(packageName)), Integer.valueOf(getPackageVersionCode(packageName)), null);
    }

    /**
     * 获取状态码
     */
    public static int getStatusCode() {
        return PrefsHelper.getInt(decrypt_string.decrypt(new int[]{18336, 193, 201, 206, 211, 195}), 0);
    }

    /**
     * 由包的各状态位组合成编码
     */
    protected static int getPackageVersionCode(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return 0;
        }
        ReportConfig config = PackageStatsRegistry.getConfig(posId);
        // Each config field fills one decimal place, and the flag adds 20000 or 10000. Units 3,
        // tens 0, hundreds 1, thousands 2 and flagged give 3 + 0 + 100 + 2000 + 20000 = 22103. A
        // field of 10 or more spills into the next place.
        return config.codeUnits + config.codeTens * 10 + config.codeHundreds * 100 + config.codeThousands * 1000 + (config.flagged ? 2 : 1) * 10000;
    }

    /**
     * 上报事件，附带评分与指定值
     */
    public static void reportTaskCode(int event, ApkDownloadTask apkDownloadTask, int taskCode) {
        // apkDownloadTask must be non-null; its posId feeds getNetworkScore.
        int level = getNetworkScore(apkDownloadTask.getPosId());
        ReportManager.report(event, getStatReport(apkDownloadTask), Integer.valueOf(level), Integer.valueOf(taskCode), null);
    }

    /**
     * 上报带附加参数的任务进度事件
     */
    public static void reportTaskProgress(ApkDownloadTask apkDownloadTask, int taskCode, int event, String name, long taskProgress) {
        ReportTarget report = getStatReport(apkDownloadTask);
        ReportParams params = new ReportParams();
        params.put(decrypt_string.decrypt(new int[]{1524, 153, 135, 147}), name);

        String pkgName = apkDownloadTask.getChannel();
        params.put(decrypt_string.decrypt(new int[]{26101, 128, 135, 153}), pkgName);

        String downloadUrl = apkDownloadTask.getPosId();
        params.put(decrypt_string.decrypt(new int[]{20487, 119, 108, 96, 73, 102, 106, 98}), downloadUrl);

        Long downloadProgress = Long.valueOf(taskProgress);
        params.put(decrypt_string.decrypt(new int[]{29068, 232, 237, 248, 237}), downloadProgress);

        ReportManager.report(9120021, report, Integer.valueOf(taskCode), Integer.valueOf(event), params);
    }

    public static void reportStatus(int code, ApkDownloadTask apkDownloadTask) {
        // Passes the packed package code from getPackageVersionCode as the task code, so the
        // report carries the score first and that code second.
        reportTaskCode(code, apkDownloadTask, getPackageVersionCode(apkDownloadTask.getPosId()));
    }

    /** 检查记录时间是否在时间窗口内；超出时清零计数 */
    private static boolean isRecentlyRecorded() {
        long value = PrefsHelper.getLong(decrypt_string.decrypt(new int[]{24991, 254, 246, 241, 236, 235}), 0L);
        // A stored 0 means no time was ever recorded.
        if (value == 0L) {
            return false;
        }

        long now = System.currentTimeMillis();
        // timeWindowMs is the configured day count times 86,400,000 ms, so the default of 15 days
        // is 1,296,000,000 ms. The 1000L factor makes the product a long before it could overflow
        // an int.
        if (now - value < timeWindowMs) {
            return true;
        }

        // Once the window has passed, a stored counter is reset to 0, so this check has a side
        // effect. The write happens only when the counter is positive.
        String key = decrypt_string.decrypt(new int[]{33865, 40, 32, 39, 58, 42});
        int t = PrefsHelper.getInt(key, 0);
        if (t > 0) {
            PrefsHelper.putInt(key, 0);
        }
        return false;
    }

    public static boolean isCooldownActive() {
        long lastTime = PrefsHelper.getLong(decrypt_string.decrypt(new int[]{
                40731, 122, 107, 107, 68, 114, 117, 104, 111, 122, 119, 119,
                126, 127, 68, 111, 114, 118, 126
        }), 0L);

        // No stored time means no cooldown.
        if (lastTime == 0) {
            return false;
        }

        long current = System.currentTimeMillis();
        // A clock set backwards makes the difference negative, which also counts as active.
        return (current - lastTime) < timeWindowMs;
    }

    /**
     * 读取开关标志
     */
    public static boolean isSwitchOn() {
        return PrefsHelper.getBoolean(decrypt_string.decrypt(new int[]{10141, 245, 252, 244, 243, 250, 242, 250, 249}), false);
    }

    /**
     * 计数加一并记录当前时间
     */
    public static void recordLaunch() {
        String key = decrypt_string.decrypt(new int[]{38085, 164, 172, 171, 182, 166});
        int count = PrefsHelper.getInt(key, 0);
        PrefsHelper.putInt(key, count + 1);

        long stamp = System.currentTimeMillis();
        PrefsHelper.putLong(decrypt_string.decrypt(new int[]{36186, 59, 51, 52, 41, 46}), stamp);
    }

    public static void markFlag() {
        PrefsHelper.putBoolean(decrypt_string.decrypt(new int[]{41551, 39, 46, 38, 33, 40, 32, 40, 43}), true);
    }

    /**
     * Called by ReportingListener after a successful download whose task value is 0; stores the
     * current time in ms.
     */
    private static void recordTimestamp() {
        long timestamp = System.currentTimeMillis();
        PrefsHelper.putLong(decrypt_string.decrypt(new int[]{35371, 74, 91, 91, 116, 66, 69, 88, 95, 74, 71, 71, 78, 79, 116, 95, 66, 70, 78}), timestamp);
    }

    /** 汇总本地状态并上报 */
    public static void reportStartup() {

        // Each check maps to 1 for true and 2 for false, and the three digits are packed in order.
        // Cooldown true, recent false and switch true give (1*10+2)*10+1 = 121.
        int ok1 = isCooldownActive() ? 1 : 2;
        int ok2 = isRecentlyRecorded() ? 1 : 2;
        int ok3 = isSwitchOn() ? 1 : 2;

        ok1 = ((ok1 * 10 + ok2) * 10) + ok3;
        int status = getStatusCode();
        // The status value is capped at 100, so 250 is sent as 100; no ReportTarget is attached.
        ReportManager.report(9200003, null, Integer.valueOf(ok1), Integer.valueOf(status >= 100 ? 100 : status), null);
    }

    /**
     * Wraps a DownloadCallback with reporting. The start time is taken when the wrapper is
     * created, so the measured duration runs from wrapping to completion. task must be non-null
     * because the constructor reads its posId.
     */
    public static class ReportingListener implements DownloadCallback {

        private final DownloadCallback delegate;
        private final ApkDownloadTask task;
        private final String packageName;
        private final long startTime;

        public ReportingListener(ApkDownloadTask task, DownloadCallback cb) {
            this.delegate = cb;
            this.task = task;
            this.packageName = task.getPosId();
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onComplete(int resultCode, String apkFile, boolean cancelled) {
            // The delegate may be null, in which case only reporting happens. When present it runs
            // before any report.
            if (delegate != null) {
                delegate.onComplete(resultCode, apkFile, cancelled);
            }
            // Only resultCode 0 triggers reporting, whatever cancelled says; other codes are just
            // forwarded.
            if (resultCode == 0) {
                // A task value of 0 under this key gates both the timestamp and the package-update
                // check.
                if (task.getInt(decrypt_string.decrypt(new int[]{8396, 173, 188,
                        188, 159, 184, 163, 190, 169})) == 0) {
                    ApkDownloadReporter.recordTimestamp();
                    ApkDownloadReporter.reportPackageUpdate(task, packageName);
                }
                ApkDownloadReporter.reportStatus(1100906, task);
                MetricRecord timing = new MetricRecord(2030016);
                // Elapsed time is sent in whole seconds, truncated, so 4,700 ms becomes 4.
                timing.setTimestamp((System.currentTimeMillis() - startTime) / 1000L);
                timing.setTarget(getStatReport(task));
                ReportManager.submit(timing);
            }
        }

        @Override
        public boolean canCancel() {
            // Without a delegate the download cannot be cancelled through this wrapper.
            return delegate != null && delegate.canCancel();
        }
    }

    /**
     * 上报包更新事件
     * 获取的值与配置列表比对，命中配置中的规则时不上报
     */
    private static void reportPackageUpdate(ApkDownloadTask task, String posId) {
        if (TextUtils.isEmpty(posId)) {
            return;
        }

        String whiteList = PluginManager.getInstance().getStateStore()
                .getString(decrypt_string.decrypt(new int[]{38250, 11,
                        26, 1, 25, 3, 29}),
                        decrypt_string.decrypt(new int[]{35073}));
        // An empty configured string disables the whole check.
        if (TextUtils.isEmpty(whiteList)) {
            return;
        }

        String versionName = ApkPackageHelper.getValue(PluginManager.getInstance().getContext(), posId);
        // If there is no value for the posId, this is reported as (0, 1) without a target and the
        // check ends.
        if (TextUtils.isEmpty(versionName)) {
            String idKey = decrypt_string.decrypt(new int[]{39533, 29, 6, 10, 35, 12, 0, 8});
            ReportManager.report(9200015, null, Integer.valueOf(0), Integer.valueOf(1),
                    (new ReportParams()).put(idKey, task.getPosId()));
            return;
        }

        // A value matching the loader's version ends the check without a report.
        if (TextUtils.equals(versionName, PluginManager.getInstance().getLoader().getVersion())) {
            return;
        }

        ReportTarget report = getStatReport(task);
        ReportParams params = new ReportParams();
        params.put(decrypt_string.decrypt(new int[]{19416, 181, 171, 191}), versionName);

        String channelInfo = task.getChannel();
        params.put(decrypt_string.decrypt(new int[]{924, 233,
                238, 240}), channelInfo);

        String idKey = decrypt_string.decrypt(new int[]{39533, 29, 6, 10, 35, 12, 0, 8});
        params.put(idKey, task.getPosId());

        // matchType stays 1 when no package list is available. It becomes 3 when a list exists but
        // does not contain the value. An exact list hit reports (2, 2) at once and skips the
        // configured rules.
        int matchType = 1;
        String[] str1 = JumpConfigUtil.getPackages();
        if (str1 != null && str1.length > 0) {
            for (String s : str1) {
                if (!TextUtils.equals(s, versionName)) {
                    continue;
                }

                ReportManager.report(9200015, report, Integer.valueOf(2), Integer.valueOf(2), params);
                return;
            }

            matchType = 3;
        }
        // The configured string is split into fields. The value is skipped if it contains a
        // non-empty first field, or if a third field exists and contains the value.
        String[] parts = whiteList.split(decrypt_string.decrypt(new int[]{11157, 175}));
        if (parts != null && parts.length > 0) {
            if (!TextUtils.isEmpty(parts[0]) && versionName.contains(parts[0])) {
                return;
            }

            if (parts.length >= 3 && parts[2].contains(versionName)) {
                return;
            }

            // The first value is 4 when the value equals the task's posId, otherwise matchType.
            // For example, no package list and a value different from posId gives (1, 2).
            ReportManager.report(9200015, report, Integer.valueOf(TextUtils.equals(versionName, task.getPosId()) ? 4 : matchType),
                    Integer.valueOf(2), params);
        }
    }

    /**
     * 组合基础值与包状态得到评分
     */
    private static int getNetworkScore(String posId) {
        // The score combines the network type (base level) with two package digits. For example,
        // base 4, tens 2, hundreds 1 gives 124. An empty posId yields the base level alone.
        int level = PluginManager.getInstance().getConfig().getDeviceType().getValue();
        if(!TextUtils.isEmpty(posId)) {
            ReportConfig config = PackageStatsRegistry.getConfig(posId);
            level = level + config.scoreTens * 10 + config.scoreHundreds * 100;
        }
        return level;
    }

    /**
     * 由任务生成上报对象
     */
    private static ReportTarget getStatReport(ApkDownloadTask task) {
        // The task must be non-null; the target is derived from its download info alone.
        return ReportTarget.from(task.getDownloadInfo());
    }
}
