/*
 * Holds static, lazily filled device and process details and small helpers built on them. Brand,
 * model and board come from android.os.Build and are cached in static fields after the first
 * non-empty read. getProcessName tries several sources in turn and caches the first non-empty
 * answer. isMainProcess uses that name to tell the app's default process apart from its other
 * processes.
 */
package com.syraria;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

/**
 * 设备工具类：集中管理设备相关信息获取（主板、品牌、型号、进程信息等）
 */
public class DeviceUtils {
    /**
     * These caches start null and processName starts as ""; each getter re-reads its source until
     * it gets a non-empty value.
     */
    public static String brand;
    public static String model;
    public static String board;
    public static String processName = "";

    public static String getBoard() {
        if (TextUtils.isEmpty(board)) {
            board = Build.BOARD;
        }
        return board;
    }

    /**
     * If Build.BRAND is empty, the value falls back to Build.MANUFACTURER.
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                brand = Build.MANUFACTURER;
            }
        }
        return brand;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A process counts as main only when its name exactly equals the application package name; a
     * process such as "pkg:remote" gives false, and any exception also gives false.
     */
    public static boolean isMainProcess(Context context) {
        String curProcessName;
        String packageName;
        try {
            curProcessName = getProcessName(context);
            packageName = context.getApplicationContext().getPackageName();
            if (TextUtils.isEmpty(curProcessName) || TextUtils.isEmpty(packageName) || !curProcessName.equals(packageName)) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Any failure, including NameNotFoundException or a failed cast of packageManager, returns
     * null, so callers must handle null.
     */
    public static Object getPackageInfo(Object packageManager, String packageName, int flags) {
        try {
            return ((PackageManager) packageManager).getPackageInfo(packageName, flags);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The file path is the pid placed between two decoded fragments. Only the first line is read
     * and trimmed. Any error returns null, and the finally block closes the reader on every path.
     */
    public static String readProcessNameFromProc(int pid) {
        BufferedReader reader = null;
        // This local variable shadows the static processName, so this method never fills the
        // cache; only getProcessName does.
        String processName;
        try {
            FileReader fileReader = new FileReader(decrypt_string.decrypt(new int[]{21625, 86, 9, 11, 22, 26, 86}) + pid
                    + decrypt_string.decrypt(new int[]{65379, 76, 0, 14, 7, 15, 10, 13, 6}));
            reader = new BufferedReader(fileReader);              // 用 BufferedReader 读取文件
            String process = reader.readLine();                    // 读取第一行
            if (!TextUtils.isEmpty(process)) {                       // 如果不为空
                process = process.trim();                            // 去空格
            }
            processName = process;
            return processName;
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Sources are tried in this order: Application.getProcessName on API 28 and above, otherwise a
     * decoded constant; then the per-pid file; then the running-process list matched by pid. Once
     * a non-empty name is cached, later calls return it without lookups. If every source fails,
     * the result stays "" or whatever the last assignment stored.
     */
    public static String getProcessName(Context context) {
        int mypid;
        String packageName;
        if (TextUtils.isEmpty(processName)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageName = Application.getProcessName();
                } else {
                    packageName = decrypt_string.decrypt(new int[]{26783});
                }
                if (!TextUtils.isEmpty(packageName)) {
                    processName = packageName;
                } else {
                    mypid = android.os.Process.myPid();
                    String readProcessName = readProcessNameFromProc(mypid);
                    if (!TextUtils.isEmpty(readProcessName)) {
                        processName = readProcessName;
                    } else {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{19584, 225, 227, 244, 233, 246, 233, 244, 249}));
                        if (activityManager != null) {
                            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
                            // getRunningAppProcesses can return null or an empty list, so both
                            // cases leave the name unset rather than throwing.
                            if (list != null && list.size() > 0) {
                                Iterator it = list.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    ActivityManager.RunningAppProcessInfo next = (ActivityManager.RunningAppProcessInfo) it.next();
                                    if (next.pid == mypid) {
                                        processName = next.processName;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        return processName;
    }

    /**
     * Delegates to UMUtils.checkPermission with a single permission name decoded at call time.
     */
    public static boolean hasPermission(Context context) {
        return UMUtils.checkPermission(context, decrypt_string.decrypt(new int[]{47820, 173, 162, 168, 190, 163, 165, 168, 226, 188, 169, 190, 161, 165, 191, 191, 165, 163, 162, 226, 157, 153, 137, 158, 149, 147, 141, 128, 128, 147, 156, 141, 143, 135, 141, 139, 137, 159}));
    }
}
