/*
 * Reports whether the host app may install packages as one of three states, and two boolean
 * helpers narrow that state. getInstallState gets the context from PluginManager and returns 1
 * below Android 8.0. From 8.0 on, it first checks the app's requested permissions, whose result is
 * cached in a static field after the first lookup, and then asks
 * PackageManager.canRequestPackageInstalls. isInstallAvailable accepts states 1 and 3, while
 * isInstallAllowed accepts only 1. Each helper re-runs getInstallState, so only the permission
 * lookup is cached.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class InstallPermissionChecker {

    /**
     * Null means the permission list has not been checked yet. After the first check it holds the
     * answer for the life of the process, and it is also set to true when the package lookup
     * throws.
     */
    private static Boolean cachedPermission;

    /**
     * @return 1=允许安装，2=未授权安装，3=未声明所需权限
     */
    public static final int getInstallState() {
        Context context = PluginManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {// 低于8.0 不需要
            return 1;
        } else {
            if (!hasInstallPermission(context)) {// 检测是否声明了所需权限
                return 3;
            }
            // This branch is reached only on API 26 and above, where canRequestPackageInstalls
            // exists.
            if (canRequestInstalls(context)) {// 检测26以上的安装权限开关
                return 1;
            } else {
                return 2;
            }
        }
    }


    // 状态为1或3时返回true
    public static boolean isInstallAvailable() {
        int allowInstallState = getInstallState();
        if (allowInstallState == 1 || allowInstallState == 3) {
            return true;
        }
        return false;
    }

    public static boolean isInstallAllowed() {
        int allowInstallState = getInstallState();
        if (allowInstallState == 1) {
            return true;
        }
        return false;
    }

    /**
     * After the first call this returns the cached field, so the package's permission list is read
     * at most once per process.
     */
    private static boolean hasInstallPermission(Context paramActivity) {
        if (cachedPermission != null) {
            return cachedPermission;
        } else {
            try {
                // GET_PERMISSIONS is needed to fill requestedPermissions.
                PackageInfo localPackageInfo = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] arrayOfString;
                int j;
                if (localPackageInfo == null) {
                    arrayOfString = null;
                } else {
                    arrayOfString = localPackageInfo.requestedPermissions;
                }
                // A missing PackageInfo or an empty permission list counts as declared. State 3
                // therefore comes only from a non-empty list that lacks the matching entry.
                if (arrayOfString == null || arrayOfString.length <= 0) {
                    cachedPermission = true;
                    return true;
                }
                int len = arrayOfString.length;
                j = 0;


                while (j < len) {
                    // Each requested permission is compared with the one string that
                    // decrypt_string.decrypt returns. The first match caches true and returns
                    // early.
                    if (decrypt_string.decrypt(new int[]{50809, 24, 23, 29, 11, 22, 16, 29, 87, 9, 28, 11, 20, 16, 10, 10, 16, 22, 23, 87, 43, 60, 40, 44, 60, 42, 45, 38, 48, 55, 42, 45, 56, 53, 53, 38, 41, 56, 58, 50, 56, 62, 60, 42}).equals(arrayOfString[j])) {
                        cachedPermission = true;
                        return true;
                    }
                    j++;
                }
                cachedPermission = false;
            } catch (Exception localException) {
                // A failed package lookup is treated as declared, so getInstallState goes on to
                // the install-switch check instead of returning 3.
                cachedPermission = true;
            }

            return cachedPermission;
        }

    }

    private static boolean canRequestInstalls(Context context) {
        try {
            return context.getPackageManager().canRequestPackageInstalls();
        } catch (Exception e) {
            // Any exception counts as the switch being off, which gives state 2.
            return false;
        }

    }
}
