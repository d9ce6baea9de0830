package com.bytedance.sdk.component.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** Process helpers of the network client. */
public class NetUtils {
    private static volatile String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            return processName;
        }
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName;
    }

    /** Whether this is the app's main process (its name is the package name). */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return context != null && (name == null || name.equals(context.getPackageName()));
    }

    public static boolean isAvailable(Context context) {
        return isOnline(context);
    }

    /** Whether some network is connected or connecting. */
    public static boolean isOnline(Context context) {
        return context != null && com.bytedance.sdk.component.net.util.NetworkUtils.isNetworkConnected(context);
    }
}
