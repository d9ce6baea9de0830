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

    public static void putSafely(JSONObject json, String key, Integer value) {
        putAny(json, key, value);
    }

    public static void putSafely(JSONObject json, String key, String value) {
        putAny(json, key, value);
    }

    public static JSONObject merge(JSONObject base, JSONObject overrides) {
        JSONObject result = copyJson(base);
        if (result == null) result = new JSONObject();
        if (overrides != null) {
            java.util.Iterator<String> keys = overrides.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putAny(result, key, overrides.opt(key));
            }
        }
        return result;
    }

    public static JSONObject mergeAll(JSONObject[] jsons) {
        JSONObject result = new JSONObject();
        if (jsons != null) {
            for (JSONObject o : jsons) {
                result = merge(result, o);
            }
        }
        return result;
    }

    public static boolean isCompleted(AdDownloadInfo info) {
        return info != null && info.isCompleted();
    }

    public static void putJson(JSONObject json, String key, String value) {
        putAny(json, key, value);
    }

    public static boolean hasOpenUrl(AdDownloadInfo info) {
        return info != null && !TextUtils.isEmpty(info.getOpenUrl());
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static Object toJsonObject(JSONObject json) {
        return json;
    }

    public static JSONObject ensureJson(JSONObject json) {
        return json != null ? json : new JSONObject();
    }

    public static void putValue(JSONObject json, String key, Long value) {
        putAny(json, key, value);
    }

    public static void putValue(JSONObject json, String key, int value) {
        putAny(json, key, value);
    }

    public static boolean tryStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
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
    public static boolean isAdModel(DownloadModel model) {
        return model != null && isPackageInstalled(model.getPackageName());
    }

    public static boolean isPermissionFlowEnabled() {
        return false;
    }

    public static JSONObject copyJson(JSONObject json) {
        if (json == null) return null;
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray value) {
        putAny(json, key, value);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return packageInfo(context, packageName, 0) != null;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        try {
            java.util.List<?> list = context.getPackageManager().queryIntentActivities(intent, 0);
            return list != null && !list.isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }

    public static android.content.pm.PackageInfo findPackageInfo(Context context, String packageName) {
        return packageInfo(context, packageName, 0);
    }

    public static void putJsonValue(JSONObject json, String key, Integer value) {
        putAny(json, key, value);
    }

    public static String joinStrings(String[] parts) {
        return join(parts);
    }

    public static void putJsonValue(JSONObject json, String key, Boolean value) {
        putAny(json, key, value);
    }

    public static void putJsonValue(JSONObject json, String key, String value) {
        putAny(json, key, value);
    }

    public static HashMap jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        android.content.pm.PackageInfo info = packageInfo(context, packageName, 0);
        return info != null ? info.versionCode : 0;
    }

    public static Intent buildLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean canStartIntent(Context context, Intent intent) {
        return canResolveIntent(context, intent);
    }

    public static boolean checkAppState(AdDownloadInfo info) {
        return false;
    }

    public static void putSafe(JSONObject json, String key, String value) {
        putAny(json, key, value);
    }

    public static void putSafe(JSONObject json, String key, int value) {
        putAny(json, key, value);
    }

    public static void putSafe(JSONObject json, String key, Integer value) {
        putAny(json, key, value);
    }

    public static void refreshInstallState() {
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            return isPackageInstalled(com.ss.android.downloadlib.addownload.AdDownloadConfig.getContext(), packageName);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The guide marks the info persistent when it sends the install event. */
    public static boolean isInstallEventSent(AdDownloadInfo info) {
        return info != null && info.isPersistent();
    }

    public static void put(JSONObject json, String key, String value) {
        putAny(json, key, value);
    }

    public static void put(JSONObject json, String key, Integer value) {
        putAny(json, key, value);
    }

    public static void put(JSONObject json, String key, int value) {
        putAny(json, key, value);
    }

    /** The parts one after another; null parts are left out. */
    public static String join(String[] parts) {
        if (parts == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static long getAvailableSpace(File dir, long fallback) {
        if (dir == null) return fallback;
        try {
            return new android.os.StatFs(dir.getPath()).getAvailableBytes();
        } catch (Throwable t) {
            return fallback;
        }
    }

    public static boolean isInstalledApp(AdDownloadInfo info) {
        return info != null && isPackageInstalled(info.getPackageName());
    }

    public static long getInternalAvailableSpace(long fallback) {
        return getAvailableSpace(android.os.Environment.getDataDirectory(), fallback);
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    public static long getTotalSpace(File dir) {
        if (dir == null) return 0;
        try {
            return new android.os.StatFs(dir.getPath()).getTotalBytes();
        } catch (Throwable t) {
            return 0;
        }
    }

    public static Signature[] getInstalledSignatures(Context context, String packageName) {
        android.content.pm.PackageInfo info = packageInfo(context, packageName, android.content.pm.PackageManager.GET_SIGNATURES);
        return info != null ? info.signatures : null;
    }

    public static boolean isInstalled(AdDownloadInfo info) {
        return isInstalledApp(info);
    }

    public static long getLong(JSONObject json, String key) {
        return json != null && key != null ? json.optLong(key) : 0L;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** The records keep the APK's path under this name: valid while the file is there. */
    public static boolean isMimeTypeValid(String path) {
        return isFileValid(path);
    }

    public static long optLong(JSONObject json, String key) {
        return getLong(json, key);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dip2Px(context, dp) + 0.5f);
    }

    public static float dip2Px(Context context, float dp) {
        if (context == null) return dp;
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isFileValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The icon of the APK at the path, or null when it can't be read. */
    public static Drawable getFileIcon(Context context, String apkPath) {
        if (context == null || !isFileValid(apkPath)) return null;
        try {
            android.content.pm.PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (apk == null || apk.applicationInfo == null) return null;
            apk.applicationInfo.sourceDir = apkPath;
            apk.applicationInfo.publicSourceDir = apkPath;
            return apk.applicationInfo.loadIcon(context.getPackageManager());
        } catch (Throwable t) {
            return null;
        }
    }

    public static long getAvailableSpace(long fallback) {
        return getAvailableSpace(android.os.Environment.getExternalStorageDirectory(), fallback);
    }

    public static boolean isApkInstalled(Context context, String apkPath) {
        if (context == null || !isFileValid(apkPath)) return false;
        try {
            android.content.pm.PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (apk == null) return false;
            android.content.pm.PackageInfo installed = packageInfo(context, apk.packageName, 0);
            return installed != null && installed.versionCode >= apk.versionCode;
        } catch (Throwable t) {
            return false;
        }
    }

    /** A size for the prompts: bytes, KB, MB or GB with one decimal. */
    public static String formatBytes(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = Math.max(0, bytes);
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? ((long) size) + units[0] : String.format(java.util.Locale.US, "%.1f%s", size, units[unit]);
    }

    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength);
    }

    /** The file at the path is an APK the package manager can read. */
    public static boolean isApkFile(String path) {
        if (!isFileValid(path)) return false;
        try {
            Context context = com.ss.android.downloadlib.addownload.AdDownloadConfig.getContext();
            return context != null && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /** An int field of the package info read by name; -1 when there is no info or field. */
    public static int readIntField(android.content.pm.PackageInfo packageInfo, String fieldName) {
        if (packageInfo == null || TextUtils.isEmpty(fieldName)) return -1;
        try {
            return packageInfo.getClass().getField(fieldName).getInt(packageInfo);
        } catch (Throwable t) {
            return -1;
        }
    }

    public static boolean isApkMatchingPackage(Context context, String apkPath, String packageName) {
        if (context == null || !isFileValid(apkPath) || TextUtils.isEmpty(packageName)) return false;
        try {
            android.content.pm.PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return apk != null && packageName.equals(apk.packageName);
        } catch (Throwable t) {
            return false;
        }
    }

    public static Signature[] getApkSignatures(Context context, String apkPath) {
        if (context == null || !isFileValid(apkPath)) return null;
        try {
            android.content.pm.PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, android.content.pm.PackageManager.GET_SIGNATURES);
            return apk != null ? apk.signatures : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Puts the keys of the JSON text into the object itself (callers keep their object) and returns it. */
    public static JSONObject merge(String jsonText, JSONObject target) {
        if (target == null || TextUtils.isEmpty(jsonText)) {
            return target;
        }
        try {
            JSONObject source = new JSONObject(jsonText);
            java.util.Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putAny(target, key, source.opt(key));
            }
        } catch (org.json.JSONException e) {
            // not JSON: nothing to add
        }
        return target;
    }

    /**
     * The installed version of the package and whether it is the model's version (same version
     * code, or the same non-empty version name).
     */
    public static RequestConfig checkVersion(String packageName, int versionCode, String versionName) {
        android.content.pm.PackageInfo installed = packageInfo(com.ss.android.downloadlib.addownload.AdDownloadConfig.getContext(), packageName, 0);
        boolean same = installed != null && (installed.versionCode == versionCode || !TextUtils.isEmpty(versionName) && versionName.equals(installed.versionName));
        return new RequestConfig().setMode(same ? RequestConfig.MODE_PRIMARY : RequestConfig.MODE_DEFAULT).setStatus(installed == null ? 0 : installed.versionCode);
    }

    public static JSONObject mergeJson(JSONObject base, Object overrides) {
        return merge(base, overrides instanceof JSONObject ? (JSONObject) overrides : null);
    }

    /** Both sets read and holding the same signatures. */
    public static boolean isSignatureEqual(Signature[] first, Signature[] second) {
        if (first == null || second == null || first.length != second.length) return false;
        return new java.util.HashSet<>(java.util.Arrays.asList(first)).equals(new java.util.HashSet<>(java.util.Arrays.asList(second)));
    }

    public static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String s : values) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return null;
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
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
