package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.RequestConfig;
import java.io.File;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    public static void putSafely(JSONObject arg0, String arg1, Integer arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void putSafely(JSONObject arg0, String arg1, String arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static JSONObject merge(JSONObject arg0, JSONObject arg1) {
        JSONObject result = copyJson(arg0);
        if (result == null) result = new JSONObject();
        if (arg1 != null) {
            java.util.Iterator<String> keys = arg1.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putAny(result, key, arg1.opt(key));
            }
        }
        return result;
    }

    public static JSONObject mergeAll(JSONObject[] arg0) {
        JSONObject result = new JSONObject();
        if (arg0 != null) {
            for (JSONObject o : arg0) {
                result = merge(result, o);
            }
        }
        return result;
    }

    public static boolean isCompleted(AdDownloadInfo arg0) {
        return arg0 != null && arg0.isCompleted();
    }

    public static void putJson(JSONObject arg0, String arg1, String arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static boolean hasOpenUrl(AdDownloadInfo arg0) {
        return arg0 != null && !TextUtils.isEmpty(arg0.getOpenUrl());
    }

    public static boolean isAppInstalled(String arg0) {
        return isPackageInstalled(arg0);
    }

    public static Object toJsonObject(JSONObject arg0) {
        return arg0;
    }

    public static JSONObject ensureJson(JSONObject arg0) {
        return arg0 != null ? arg0 : new JSONObject();
    }

    public static void putValue(JSONObject arg0, String arg1, Long arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void putValue(JSONObject arg0, String arg1, int arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static boolean tryStartActivity(Context arg0, Intent arg1) {
        if (arg0 == null || arg1 == null) return false;
        try {
            if (!(arg0 instanceof android.app.Activity)) {
                arg1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            arg0.startActivity(arg1);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isNewStorageMode() {
        return false;
    }

    /**
     * The model's app is on the device (its package is installed): its button then shows
     * installed and opens the app instead of downloading.
     */
    public static boolean isAdModel(DownloadModel arg0) {
        return arg0 != null && isPackageInstalled(arg0.getPackageName());
    }

    public static boolean isPermissionFlowEnabled() {
        return false;
    }

    public static JSONObject copyJson(JSONObject arg0) {
        if (arg0 == null) return null;
        try {
            return new JSONObject(arg0.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void putJsonArray(JSONObject arg0, String arg1, JSONArray arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static boolean isPackageInstalled(Context arg0, String arg1) {
        return packageInfo(arg0, arg1, 0) != null;
    }

    public static boolean canResolveIntent(Context arg0, Intent arg1) {
        if (arg0 == null || arg1 == null) return false;
        try {
            java.util.List<?> list = arg0.getPackageManager().queryIntentActivities(arg1, 0);
            return list != null && !list.isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }

    public static android.content.pm.PackageInfo findPackageInfo(Context arg0, String arg1) {
        return packageInfo(arg0, arg1, 0);
    }

    public static void putJsonValue(JSONObject arg0, String arg1, Integer arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static String joinStrings(String[] arg0) {
        return join(arg0);
    }

    public static void putJsonValue(JSONObject arg0, String arg1, Boolean arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void putJsonValue(JSONObject arg0, String arg1, String arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static HashMap jsonToMap(JSONObject arg0) {
        HashMap<String, Object> map = new HashMap<>();
        if (arg0 != null) {
            java.util.Iterator<String> keys = arg0.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, arg0.opt(key));
            }
        }
        return map;
    }

    public static int getPackageVersionCode(Context arg0, String arg1) {
        android.content.pm.PackageInfo info = packageInfo(arg0, arg1, 0);
        return info != null ? info.versionCode : 0;
    }

    public static Intent buildLaunchIntent(Context arg0, String arg1) {
        if (arg0 == null || TextUtils.isEmpty(arg1)) return null;
        try {
            Intent intent = arg0.getPackageManager().getLaunchIntentForPackage(arg1);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean canStartIntent(Context arg0, Intent arg1) {
        return canResolveIntent(arg0, arg1);
    }

    public static boolean checkAppState(AdDownloadInfo arg0) {
        return false;
    }

    public static void putSafe(JSONObject arg0, String arg1, String arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void putSafe(JSONObject arg0, String arg1, int arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void putSafe(JSONObject arg0, String arg1, Integer arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void refreshInstallState() {
    }

    public static boolean isPackageInstalled(String arg0) {
        try {
            return isPackageInstalled(com.ss.android.downloadlib.addownload.AdDownloadConfig.getContext(), arg0);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The guide marks the info persistent when it sends the install event. */
    public static boolean isInstallEventSent(AdDownloadInfo arg0) {
        return arg0 != null && arg0.isPersistent();
    }

    public static void put(JSONObject arg0, String arg1, String arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void put(JSONObject arg0, String arg1, Integer arg2) {
        putAny(arg0, arg1, arg2);
    }

    public static void put(JSONObject arg0, String arg1, int arg2) {
        putAny(arg0, arg1, arg2);
    }

    /** The parts one after another; null parts are left out. */
    public static String join(String[] arg0) {
        if (arg0 == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : arg0) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static long getAvailableSpace(File arg0, long arg1) {
        if (arg0 == null) return arg1;
        try {
            return new android.os.StatFs(arg0.getPath()).getAvailableBytes();
        } catch (Throwable t) {
            return arg1;
        }
    }

    public static boolean isInstalledApp(AdDownloadInfo arg0) {
        return arg0 != null && isPackageInstalled(arg0.getPackageName());
    }

    public static long getInternalAvailableSpace(long arg0) {
        return getAvailableSpace(android.os.Environment.getDataDirectory(), arg0);
    }

    public static int getInstalledVersionCode(Context arg0, String arg1) {
        return getPackageVersionCode(arg0, arg1);
    }

    public static long getTotalSpace(File arg0) {
        if (arg0 == null) return 0;
        try {
            return new android.os.StatFs(arg0.getPath()).getTotalBytes();
        } catch (Throwable t) {
            return 0;
        }
    }

    public static Signature[] getInstalledSignatures(Context arg0, String arg1) {
        android.content.pm.PackageInfo info = packageInfo(arg0, arg1, android.content.pm.PackageManager.GET_SIGNATURES);
        return info != null ? info.signatures : null;
    }

    public static boolean isInstalled(AdDownloadInfo arg0) {
        return isInstalledApp(arg0);
    }

    public static long getLong(JSONObject arg0, String arg1) {
        return arg0 != null && arg1 != null ? arg0.optLong(arg1) : 0L;
    }

    public static boolean isInstalled(Context arg0, String arg1) {
        return isPackageInstalled(arg0, arg1);
    }

    /** The records keep the APK's path under this name: valid while the file is there. */
    public static boolean isMimeTypeValid(String arg0) {
        return isFileValid(arg0);
    }

    public static long optLong(JSONObject arg0, String arg1) {
        return getLong(arg0, arg1);
    }

    public static int dipToPx(Context arg0, float arg1) {
        return (int) (dip2Px(arg0, arg1) + 0.5f);
    }

    public static float dip2Px(Context arg0, float arg1) {
        if (arg0 == null) return arg1;
        return arg1 * arg0.getResources().getDisplayMetrics().density;
    }

    public static boolean isFileValid(String arg0) {
        return !TextUtils.isEmpty(arg0) && new File(arg0).exists();
    }

    /** The icon of the APK at the path, or null when it can't be read. */
    public static Drawable getFileIcon(Context arg0, String arg1) {
        if (arg0 == null || !isFileValid(arg1)) return null;
        try {
            android.content.pm.PackageInfo apk = arg0.getPackageManager().getPackageArchiveInfo(arg1, 0);
            if (apk == null || apk.applicationInfo == null) return null;
            apk.applicationInfo.sourceDir = arg1;
            apk.applicationInfo.publicSourceDir = arg1;
            return apk.applicationInfo.loadIcon(arg0.getPackageManager());
        } catch (Throwable t) {
            return null;
        }
    }

    public static long getAvailableSpace(long arg0) {
        return getAvailableSpace(android.os.Environment.getExternalStorageDirectory(), arg0);
    }

    public static boolean isApkInstalled(Context arg0, String arg1) {
        if (arg0 == null || !isFileValid(arg1)) return false;
        try {
            android.content.pm.PackageInfo apk = arg0.getPackageManager().getPackageArchiveInfo(arg1, 0);
            if (apk == null) return false;
            android.content.pm.PackageInfo installed = packageInfo(arg0, apk.packageName, 0);
            return installed != null && installed.versionCode >= apk.versionCode;
        } catch (Throwable t) {
            return false;
        }
    }

    /** A size for the prompts: bytes, KB, MB or GB with one decimal. */
    public static String formatBytes(long arg0) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = Math.max(0, arg0);
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? ((long) size) + units[0] : String.format(java.util.Locale.US, "%.1f%s", size, units[unit]);
    }

    public static String truncate(String arg0, int arg1) {
        if (arg0 == null || arg1 < 0 || arg0.length() <= arg1) return arg0;
        return arg0.substring(0, arg1);
    }

    /** The file at the path is an APK the package manager can read. */
    public static boolean isApkFile(String arg0) {
        if (!isFileValid(arg0)) return false;
        try {
            Context context = com.ss.android.downloadlib.addownload.AdDownloadConfig.getContext();
            return context != null && context.getPackageManager().getPackageArchiveInfo(arg0, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /** An int field of the package info read by name; -1 when there is no info or field. */
    public static int readIntField(android.content.pm.PackageInfo arg0, String arg1) {
        if (arg0 == null || TextUtils.isEmpty(arg1)) return -1;
        try {
            return arg0.getClass().getField(arg1).getInt(arg0);
        } catch (Throwable t) {
            return -1;
        }
    }

    public static boolean isApkMatchingPackage(Context arg0, String arg1, String arg2) {
        if (arg0 == null || !isFileValid(arg1) || TextUtils.isEmpty(arg2)) return false;
        try {
            android.content.pm.PackageInfo apk = arg0.getPackageManager().getPackageArchiveInfo(arg1, 0);
            return apk != null && arg2.equals(apk.packageName);
        } catch (Throwable t) {
            return false;
        }
    }

    public static Signature[] getApkSignatures(Context arg0, String arg1) {
        if (arg0 == null || !isFileValid(arg1)) return null;
        try {
            android.content.pm.PackageInfo apk = arg0.getPackageManager().getPackageArchiveInfo(arg1, android.content.pm.PackageManager.GET_SIGNATURES);
            return apk != null ? apk.signatures : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Puts the keys of the JSON text into the object itself (callers keep their object) and returns it. */
    public static JSONObject merge(String arg0, JSONObject arg1) {
        if (arg1 == null || TextUtils.isEmpty(arg0)) {
            return arg1;
        }
        try {
            JSONObject source = new JSONObject(arg0);
            java.util.Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putAny(arg1, key, source.opt(key));
            }
        } catch (org.json.JSONException e) {
            // not JSON: nothing to add
        }
        return arg1;
    }

    /**
     * The installed version of the package and whether it is the model's version (same version
     * code, or the same non-empty version name).
     */
    public static RequestConfig checkVersion(String arg0, int arg1, String arg2) {
        android.content.pm.PackageInfo installed = packageInfo(com.ss.android.downloadlib.addownload.AdDownloadConfig.getContext(), arg0, 0);
        boolean same = installed != null && (installed.versionCode == arg1 || !TextUtils.isEmpty(arg2) && arg2.equals(installed.versionName));
        return new RequestConfig().setMode(same ? RequestConfig.MODE_PRIMARY : RequestConfig.MODE_DEFAULT).setStatus(installed == null ? 0 : installed.versionCode);
    }

    public static JSONObject mergeJson(JSONObject arg0, Object arg1) {
        return merge(arg0, arg1 instanceof JSONObject ? (JSONObject) arg1 : null);
    }

    /** Both sets read and holding the same signatures. */
    public static boolean isSignatureEqual(Signature[] arg0, Signature[] arg1) {
        if (arg0 == null || arg1 == null || arg0.length != arg1.length) return false;
        return new java.util.HashSet<>(java.util.Arrays.asList(arg0)).equals(new java.util.HashSet<>(java.util.Arrays.asList(arg1)));
    }

    public static String firstNonEmpty(String... arg0) {
        if (arg0 == null) {
            return null;
        }
        for (String s : arg0) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return null;
    }

    public static <T> T firstNonNull(T arg0, T arg1) {
        return arg0 != null ? arg0 : arg1;
    }

    /** Puts a value, ignoring a null object or key; org.json's checked exception is swallowed. */
    private static void putAny(JSONObject obj, String key, Object value) {
        if (obj == null || key == null) return;
        try {
            obj.put(key, value);
        } catch (Exception e) {
            // a non-finite number is not stored
        }
    }

    private static android.content.pm.PackageInfo packageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable t) {
            return null;
        }
    }
}
