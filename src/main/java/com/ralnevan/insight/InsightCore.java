package com.ralnevan.insight;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.ralnevan.insight.crash2.JavaCrashHandler;
import com.ralnevan.insight.crash2.JavaCrashReporter;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.report.DeviceStats;
import com.ralnevan.insight.runtime.report.SessionStore;
import com.ralnevan.insight.session.LaunchCrashReporter;
import com.ralnevan.insight.task.TaskManager;
import com.ralnevan.insight.upload.CrashUploader;
import com.ralnevan.insight.upload.ExpiringFileCache;
import com.ralnevan.insight.upload.UploadQueue;

import java.util.UUID;

/**
 * The monitor's front: the app's context and settings, the launch values, and the start of crash
 * capture and of the uploads.
 */
public final class InsightCore {
    private static volatile Context context;
    private static volatile InsightConfig config = new InsightConfig();
    private static volatile long initTime;
    private static volatile String launchId;
    private static volatile SessionStore sessionStore;

    private InsightCore() {
    }

    /**
     * Installs the Java crash handler with its launch and Java crash reporters, then uploads what
     * earlier starts left and starts the queued uploads and the config sync.
     */
    public static void init(Context appContext, InsightConfig settings) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        config = settings;
        initTime = System.currentTimeMillis();
        launchId = UUID.randomUUID().toString();
        DeviceStats.getInstance();
        JavaCrashHandler handler = JavaCrashHandler.getInstance();
        handler.setCrashCallback(new LaunchCrashReporter(context));
        handler.setSecondaryCallback(new JavaCrashReporter(context));
        CallbackRegistry.setReady(true);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CrashUploader.getInstance().startUpload(true);
                ExpiringFileCache.refresh();
                UploadQueue.getInstance().scheduleFlush();
            }
        });
        TaskManager.create(TaskExecutor.getInstance().getHandler(), context).runAll();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static InsightConfig getConfig() {
        return config;
    }

    public static boolean isDebug() {
        return config.isDebugMode();
    }

    /** When the monitor started (wall clock). */
    public static long getInitTime() {
        return initTime;
    }

    public static String getLaunchId() {
        return launchId;
    }

    /** The app is launching while none of its Activities has been created. */
    public static boolean isLaunching() {
        return DeviceStats.getIntStat() == 0;
    }

    public static int getLaunchCount() {
        return DeviceStats.getIntStat();
    }

    public static String getProcessName() {
        return SystemInfoCollector.getProcessName(context);
    }

    public static String getProcessPath() {
        return getProcessName();
    }

    public static String getVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    public static SessionStore getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new SessionStore(context);
        }
        return sessionStore;
    }

    public static boolean shouldHookMainLooper() {
        return true;
    }

    public static boolean shouldReportAnrInfo() {
        return true;
    }

    /**
     * The name of a crash folder: time, kind, process, OOM flag and end time, with a mark for an
     * ignored crash. The upload scan splits the name on the same separator.
     */
    public static String buildFileName(long time, CrashType crashType, boolean isOom, boolean ignored) {
        String separator = decrypt_string.decrypt(new int[]{47759, 208});
        String type;
        if (crashType == CrashType.LAUNCH) {
            type = decrypt_string.decrypt(new int[]{40314, 22, 27, 15, 20, 25, 18});
        } else if (crashType == CrashType.JAVA) {
            type = decrypt_string.decrypt(new int[]{15588, 142, 133, 146, 133});
        } else if (crashType == CrashType.ANR) {
            type = decrypt_string.decrypt(new int[]{43528, 105, 102, 122});
        } else {
            type = crashType.name();
        }
        StringBuilder name = new StringBuilder();
        name.append(time).append(separator).append(type).append(separator)
                .append(String.valueOf(getProcessName()).replace(separator, "")).append(separator)
                .append(isOom ? 1 : 0).append(separator).append(System.currentTimeMillis());
        name.append(separator);
        if (ignored) {
            name.append(decrypt_string.decrypt(new int[]{15933, 84, 90, 83, 82, 79, 88}));
        }
        name.append(decrypt_string.decrypt(new int[]{42998, 177}));
        return name.toString();
    }
}
