package com.qq.e.comm.plugin.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

import java.io.File;

/** What crash reports say about the SDK: versions, start time, the app, and where crashes go. */
public final class SdkEnvironment {
    /** Config key of the crash upload URL. */
    public static final String CONFIG_REPORT_URL = "crashReportUrl";
    static final String CRASH_DIR = "gdt_crash";
    private static volatile long initTime = System.currentTimeMillis();

    private SdkEnvironment() {
    }

    /** Marks the runtime's start; crash times count from here. */
    public static void markInit() {
        initTime = System.currentTimeMillis();
    }

    public static long getInitTime() {
        return initTime;
    }

    public static String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    public static int getPluginVersion() {
        return SDKStatus.getPluginVersion();
    }

    /** The running plug-in's build: its version from the init parameters. */
    public static int getBuildNumber() {
        PluginManager manager = PluginManager.getInstance();
        return manager.getVersionInfo() == null ? 0 : manager.getVersionInfo().getVersion();
    }

    public static Context getContext() {
        return PluginManager.getInstance().getContext();
    }

    /** Whether the host app is a debug build. */
    public static boolean isDebugMode() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app-private folder that saved crash files wait in until they are uploaded. */
    public static File getCrashDir() {
        Context context = getContext();
        File dir = new File(context.getFilesDir(), CRASH_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return context.getFilesDir();
        }
        return dir;
    }

    /** The crash upload URL from the remote config; empty when none is set. */
    public static String getReportUrl() {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null ? "" : store.getString(CONFIG_REPORT_URL, "");
    }
}
