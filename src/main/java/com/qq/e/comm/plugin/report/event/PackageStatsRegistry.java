package com.qq.e.comm.plugin.report.event;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ReportConfig;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The download and install flow state of each app (by package name or placement id), and the
 * reports of the flow's steps, which carry the app's target.
 */
public class PackageStatsRegistry {
    private static final ConcurrentHashMap<String, ReportConfig> configs = new ConcurrentHashMap<String, ReportConfig>();

    /** The key's flow state, made on first use; a null key gets a state that isn't kept. */
    public static ReportConfig get(String key) {
        if (key == null) {
            return new ReportConfig();
        }
        ReportConfig config = configs.get(key);
        if (config == null) {
            configs.putIfAbsent(key, new ReportConfig());
            config = configs.get(key);
        }
        return config;
    }

    public static ReportConfig getConfig(String key) {
        return get(key);
    }

    static ReportTarget targetOf(ApkDownloadTask task) {
        ReportTarget target = new ReportTarget();
        if (task != null) {
            target.setPosId(task.getPosId()).setPackageName(task.getPackageName());
        }
        return target;
    }

    public static void report(int id, ReportTarget target) {
        ReportManager.report(id, target);
    }

    public static void report(int id, ApkDownloadTask task, int value1, int value2) {
        ReportManager.report(id, targetOf(task), value1, value2, null);
    }

    public static void reportTask(int id, ApkDownloadTask task, int value) {
        ReportManager.report(id, targetOf(task), value);
    }

    public static void reportTaskAction(int id, ApkDownloadTask task, int value1, int value2) {
        report(id, task, value1, value2);
    }

    public static void recordStatusWithExtra(int id, ApkDownloadTask task, int value1, int value2) {
        report(id, task, value1, value2);
    }

    public static void recordEvent(int id, ApkDownloadTask task) {
        ReportManager.report(id, targetOf(task));
    }

    /** The download's end status, under the task's app; its flow state keeps the code. */
    public static void recordStatus(int code, ApkDownloadTask task) {
        if (task != null) {
            get(task.getPosId()).status = code;
        }
    }

    public static void reportStep(int id, int value, ReportTarget target) {
        ReportManager.report(id, target, value);
    }

    public static void reportStepWithType(int id, int value1, int value2, ReportTarget target) {
        ReportManager.report(id, target, value1, value2, null);
    }

    /** The install step's records: the flow state and the step reports with their time. */
    public static class Recorder {
        public static ReportConfig get(String key) {
            return PackageStatsRegistry.get(key);
        }

        public static void report(int id, ApkDownloadTask task, long time) {
            ReportManager.report(id, targetOf(task), null, null, new ReportParams().put("time", time));
        }
    }
}
