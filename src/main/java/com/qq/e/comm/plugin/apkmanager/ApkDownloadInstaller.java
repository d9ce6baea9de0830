package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.apkmanager.download.DownloadCallback;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Installs an ad's downloaded APK through the system package installer. */
public class ApkDownloadInstaller extends BaseApkInstaller {
    private static final String TAG = "ApkDownloadInstaller";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    public ApkDownloadInstaller(Context context, ApkDownloadTask task) {
        super(context, task);
    }

    @Override
    public boolean openInstaller(File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return false;
        }
        try {
            Uri uri = ApkFileProvider.getUriForFile(context, context.getPackageName() + ApkFileProvider.AUTHORITY_SUFFIX, apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_MIME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger.error(TAG, "open installer failed", e);
            return false;
        }
    }

    /**
     * Downloads started ahead for a package: the download is queued through the retry scheduler
     * (it waits until it may start), runs in the download service, and its end (downloaded,
     * failed or cancelled) reaches the registered callback once.
     */
    public static final class TaskRegistry implements DownloadRetryScheduler.DownloadCallback, ApkStatusListener {
        public static final TaskRegistry instance = new TaskRegistry();

        private final Map<String, Pair<ApkDownloadTask, DownloadCallback>> tasks = new ConcurrentHashMap<>();
        private final DownloadRetryScheduler scheduler = new DownloadRetryScheduler(this);

        private TaskRegistry() {
        }

        public void register(DownloadCallback callback, ApkDownloadTask task) {
            String packageName = task.getPosId();
            tasks.put(packageName, new Pair<ApkDownloadTask, DownloadCallback>(task,
                    new ApkDownloadReporter.ReportingListener(task, callback)));
            ApkManager.getInstance().registerListener(packageName, this);
            scheduler.enqueue(packageName);
        }

        @Override
        public boolean isReady(String packageName) {
            return tasks.containsKey(packageName);
        }

        @Override
        public void startDownload(String packageName) {
            Pair<ApkDownloadTask, DownloadCallback> entry = tasks.get(packageName);
            if (entry != null) {
                ApkManager.getInstance().startTask(entry.first);
            }
        }

        @Override
        public void onStatusChanged(String packageName, int status, int progress, long value) {
            boolean done = DialogModeChecker.isDownloadComplete(status);
            boolean cancelled = DialogModeChecker.isCancelled(status);
            if (!done && !cancelled && !DialogModeChecker.needsReset(status)) {
                return;
            }
            Pair<ApkDownloadTask, DownloadCallback> entry = tasks.remove(packageName);
            if (entry == null) {
                return;
            }
            File apkFile = ApkPackageHelper.getApkFile(entry.first);
            entry.second.onComplete(done ? 0 : status, apkFile == null ? null : apkFile.getAbsolutePath(), cancelled);
        }
    }
}
