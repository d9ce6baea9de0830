/*
 * Looks up installed packages through the PackageManager of the application context held by
 * DownloadComponentRegistry and turns the results into plain values. getInstalledVersionCode
 * returns one int and uses -1 when the package cannot be read. getAppInfo fetches a PackageInfo
 * with no extra flags and passes it to buildAppInfo, which copies the label, icon, source
 * directory, version fields and system flag into an AppInfo. Both lookups print a
 * NameNotFoundException and return their fallback, -1 or null, instead of throwing it.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

public final class AppPackageUtils {
    /**
     * Mutable holder for one package's details. The constructor sends each argument through its
     * setter, so a setter that is changed later also affects construction. Nothing here is
     * synchronized.
     */
    public static class AppInfo {
        private String appLabel;
        private String packageName;
        private Drawable icon;
        private int versionCode;
        private String versionName;
        private String sourceDir;
        private boolean systemApp;

        public Drawable getIcon() {
            return this.icon;
        }

        public void setIcon(Drawable drawable) {
            this.icon = drawable;
        }

        public boolean isSystemApp() {
            return this.systemApp;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppLabel() {
            return this.appLabel;
        }

        public void setAppLabel(String appLabel) {
            this.appLabel = appLabel;
        }

        public String getVersionName() {
            return this.versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return this.versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getSourceDir() {
            return this.sourceDir;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        @Override
        public String toString() {
            // Joins decoded literals with the getter values in a fixed order: package name, icon,
            // label, source dir, version name, version code, system flag. String concatenation
            // prints null fields as "null".
            return decrypt_string.decrypt(new int[]{47003, 224, 145, 187, 187, 235, 240, 252, 187, 245, 250, 246, 254, 161, 187}) + getPackageName() + decrypt_string.decrypt(new int[]{31252, 30, 52, 52, 117, 100, 100, 52, 125, 119, 123, 122, 46, 52}) + getIcon() + decrypt_string.decrypt(new int[]{23312, 26, 48, 48, 113, 96, 96, 48, 126, 113, 125, 117, 42, 48}) + getAppLabel() + decrypt_string.decrypt(new int[]{42835, 89, 115, 115, 50, 35, 35, 115, 35, 50, 39, 59, 105, 115}) + getSourceDir() + decrypt_string.decrypt(new int[]{19251, 57, 19, 19, 82, 67, 67, 19, 69, 19, 93, 82, 94, 86, 9, 19}) + getVersionName() + decrypt_string.decrypt(new int[]{800, 42, 0, 0, 65, 80, 80, 0, 86, 0, 67, 79, 68, 69, 26, 0}) + getVersionCode() + decrypt_string.decrypt(new int[]{31097, 115, 89, 89, 16, 10, 89, 10, 0, 10, 13, 28, 20, 67, 89}) + isSystemApp() + decrypt_string.decrypt(new int[]{41732, 121});
        }

        /**
         * The parameter order differs from the field order. packageName comes before appLabel, and
         * sourceDir comes before the version fields, so callers must match it exactly.
         */
        public AppInfo(String packageName, String appLabel, Drawable drawable, String sourceDir, String versionName, int versionCode, boolean systemApp) {
            setAppLabel(appLabel);
            setIcon(drawable);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(systemApp);
        }
    }

    /**
     * Returns -1 for a blank name, a missing package, or a null PackageInfo, so -1 never counts as
     * a real version here. For example, " " fails isBlank and returns without querying the
     * manager.
     */
    public static int getInstalledVersionCode(String packageName) {
        if (isBlank(packageName)) {
            return -1;
        }
        try {
            PackageInfo packageInfo = DownloadComponentRegistry.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The name is not checked for blank. Only NameNotFoundException is caught, so any other
     * runtime exception from the lookup reaches the caller.
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageManager packageManager = DownloadComponentRegistry.getAppContext().getPackageManager();
            if (packageManager == null) {
                return null;
            }
            return buildAppInfo(packageManager, packageManager.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null PackageInfo yields null. Otherwise an AppInfo is always built, even when
     * applicationInfo is null.
     */
    private static AppInfo buildAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        Drawable drawable = null;
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        // loadLabel is called twice when the first call is non-null. When applicationInfo or its
        // label is null, a decoded one-element literal is used as the label.
        String label = (applicationInfo == null || applicationInfo.loadLabel(packageManager) == null) ? decrypt_string.decrypt(new int[]{48998}) : applicationInfo.loadLabel(packageManager).toString();
        // The icon load is inside a catch-all. If applicationInfo is null, the
        // NullPointerException is swallowed and the icon stays null rather than failing the whole
        // lookup.
        try {
            drawable = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
        }
        // Bit 1 of flags is ApplicationInfo.FLAG_SYSTEM. For example, flags 0x81 gives 0x81 & 1 =
        // 1, which means a system app. A null applicationInfo gives false and a null sourceDir.
        return new AppInfo(packageName, label, drawable, applicationInfo == null ? null : applicationInfo.sourceDir, packageInfo.versionName, packageInfo.versionCode, applicationInfo != null && (applicationInfo.flags & 1) != 0);
    }

    /**
     * Treats null, empty, and all-whitespace text as blank. "" skips the loop and returns true,
     * while " a" returns false at index 1.
     */
    private static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
