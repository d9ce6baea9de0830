package com.bytedance.sdk.openadsdk.core.multipro;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.util.List;

/** Whether the SDK runs in a process of the app other than its main one. */
public final class MultiProcessConfig {
    /** The SDK's multi-process content provider (TTMultiProvider, declared in the manifest). */
    public static final String AUTHORITY = "com.bytedance.sdk.openadsdk.TTMultiProvider";
    /** What every URI of that provider begins with. */
    public static final String URI_PREFIX = "content://" + AUTHORITY;
    private static volatile Boolean multiProcess;

    private MultiProcessConfig() {
    }

    public static boolean isMultiProcess() {
        if (multiProcess == null) {
            Context context = SdkContext.getContext();
            if (context == null) {
                return false;
            }
            String name = null;
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == Process.myPid()) {
                            name = info.processName;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            multiProcess = name != null && !name.equals(context.getPackageName());
        }
        return multiProcess;
    }

    /** Whether the SDK logs in debug mode (the event log then types its records by tag). */
    public static boolean isDebugEnabled() {
        return com.bytedance.sdk.openadsdk.core.SdkManager.getInstance().isDebugMode();
    }
}
