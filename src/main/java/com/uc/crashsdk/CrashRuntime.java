package com.uc.crashsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.uc.crashsdk.util.FileUtils;

/** Run-time facts of this process and app that the crash SDK hands to native code and its reports. */
public class CrashRuntime {
    public static String processName = "";
    public static String mainProcessName = "";
    public static String appVersion = "";
    public static String versionExtra = "";
    public static String runtimeInfo = "";
    private static String packageVersion = "";
    private static final long startTime = System.currentTimeMillis();
    private static boolean infoUpdateScheduled;

    public static void collectRuntimeInfo() {
        runtimeInfo = "pid=" + Process.myPid() + " start=" + startTime;
    }

    public static void collectProcessInfo() {
        String name = CrashEvents.getProcessName();
        processName = name == null ? "" : name;
        Context ctx = FileUtils.getContext();
        if (ctx != null) {
            mainProcessName = ctx.getPackageName();
        }
    }

    public static void collectDeviceInfo() {
        runtimeInfo = runtimeInfo + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT;
    }

    public static void collectAppInfo() {
        Context ctx = FileUtils.getContext();
        if (ctx == null) {
            return;
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
            packageVersion = appVersion + "." + info.versionCode;
        } catch (Throwable th) {
            FileUtils.logError(th);
        }
    }

    public static String getPackageVersion() {
        return packageVersion;
    }

    public static String getBuildChannel() {
        return CrashConfig.getChannel() == null ? "" : CrashConfig.getChannel();
    }

    /** Four bytes from the process start time, mixed into the session cipher's key. */
    public static byte[] getSeed() {
        return new byte[]{(byte) (startTime >> 24), (byte) (startTime >> 16), (byte) (startTime >> 8), (byte) startTime};
    }

    public static long getStartupFlag() {
        return CrashStateManager.isMainProcess() ? 1L : 0L;
    }

    /** Tasks 201 (info update) and 202 (state update). */
    public static void handle(int taskId) {
        if (taskId == 201) {
            infoUpdateScheduled = false;
            collectRuntimeInfo();
            collectDeviceInfo();
            if (CrashStateManager.nativeEnabled) {
                JNIBridge.set(113, runtimeInfo);
            }
            scheduleInfoUpdate(false);
        } else if (taskId == 202) {
            updateState(true);
        }
    }

    public static void scheduleInfoUpdate(boolean now) {
        if (CrashConfig.getInfoUpdateInterval() <= 0 || infoUpdateScheduled) {
            return;
        }
        infoUpdateScheduled = true;
        com.uc.crashsdk.util.HandlerDispatcher.postDelayed(0, new com.uc.crashsdk.util.TaskRunnable(201, null),
                now ? 0L : CrashConfig.getInfoUpdateInterval() * 1000L);
    }

    public static void updateState(boolean foreground) {
        collectRuntimeInfo();
    }
}
