package com.uc.crashsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.uc.crashsdk.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/** The crash SDK's event switches, process facts and log-file naming (tasks 401..416, 451, 452). */
public class CrashEvents {
    private static final List<String> events = new ArrayList<>();
    private static final List<String> pendingEvents = new ArrayList<>();
    private static String processName;
    private static String logFilePrefix = "";
    private static boolean active;
    private static boolean disabled;

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = android.app.Application.getProcessName();
        }
        Context ctx = FileUtils.getContext();
        if (FileUtils.isEmpty(name) && ctx != null) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        processName = name == null ? "" : name;
        return processName;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isActive() {
        return active;
    }

    /** A process other than the app's main one whose name marks it as isolated or a sandbox. */
    public static boolean isRestrictedProcess() {
        return Process.isIsolated();
    }

    public static boolean isNativeFlagEnabled() {
        return CrashStateManager.nativeEnabled;
    }

    public static boolean shouldSkipForegroundUpdate() {
        return !CrashConfig.isAutoDetectLifeCycle();
    }

    public static long getDebugLevel() {
        return CrashConfig.isDebug() ? 1L : 0L;
    }

    public static String getLogFilePrefix() {
        return logFilePrefix;
    }

    public static void refreshLogFileInfo() {
        String appId = CrashConfig.getAppId();
        logFilePrefix = (FileUtils.isEmpty(appId) ? "" : appId + "_") + CrashRuntime.appVersion;
    }

    public static String getDeviceExtraInfo() {
        return Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.HARDWARE;
    }

    public static synchronized String getEventInfo() {
        return android.text.TextUtils.join(",", events);
    }

    public static String getEventTag() {
        return active ? "active" : "inactive";
    }

    /** An event that the session check's reply adds. */
    public static synchronized void handleEvent(String event) {
        if (!events.contains(event)) {
            events.add(event);
            pendingEvents.add(event);
        }
        active = true;
    }

    public static synchronized void removeEvent(String event) {
        events.remove(event);
        pendingEvents.remove(event);
        active = !events.isEmpty();
    }

    public static synchronized void flushEvents() {
        pendingEvents.clear();
    }

    public static void dispatchEvent(int taskId, Object[] args) {
        if (args != null && args.length > 0 && args[0] instanceof String) {
            handleEvent((String) args[0]);
        }
    }

    public static synchronized boolean dispatchEventForResult(int taskId, Object[] args) {
        if (taskId == 451) {
            return !pendingEvents.isEmpty();
        }
        return active;
    }

    public static void startStatReport() {
        active = CrashConfig.isEnableStatReport();
    }

    public static void onInternationalChanged() {
        refreshLogFileInfo();
    }

    public static void updateBatteryMonitor(boolean foreground) {
    }

    public static void onFirstForeground() {
        startStatReport();
    }

    public static void onForegroundChanged(boolean foreground) {
        updateBatteryMonitor(foreground);
    }

    public static void onMainProcessResume() {
        flushEvents();
    }
}
