package com.bytedance.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

/** The app's own facts for crash reports: process, version, debug and foreground state. */
public final class AppUtil {
    private AppUtil() {
    }

    public static String getProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
            DebugLog.logWarning(e);
        }
        return null;
    }

    /** True when this process is the one named after the package; an unknown name counts as main. */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    public static boolean isForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (Throwable e) {
            DebugLog.logWarning(e);
        }
        return false;
    }

    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Without a channel of its own, the app's version code stands for it (as the collector does). */
    public static String getChannel(Context context) {
        return String.valueOf(getVersionCode(context));
    }

    /** Adds the app's package and version to a report object, under the keys CrashReporter and AppInfoCollector give them. */
    public static void writeJson(Context context, JSONObject json) {
        try {
            json.put(decrypt_string.decrypt(new int[]{61568, 240, 225, 227, 235, 225, 231, 229}), context.getPackageName());
            json.put(decrypt_string.decrypt(new int[]{10314, 60, 47, 56, 57, 35, 37, 36, 21, 36, 43, 39, 47}), getVersionName(context));
            json.put(decrypt_string.decrypt(new int[]{20600, 14, 29, 10, 11, 17, 23, 22, 39, 27, 23, 28, 29}), getVersionCode(context));
        } catch (Throwable e) {
            DebugLog.logWarning(e);
        }
    }
}
