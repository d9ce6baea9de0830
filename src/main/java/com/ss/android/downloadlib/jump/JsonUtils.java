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
        return false;
    }

    public static void putSafely(JSONObject arg0, String arg1, Integer arg2) {
    }

    public static void putSafely(JSONObject arg0, String arg1, String arg2) {
    }

    public static JSONObject merge(JSONObject arg0, JSONObject arg1) {
        return null;
    }

    public static JSONObject mergeAll(JSONObject[] arg0) {
        return null;
    }

    public static boolean isCompleted(AdDownloadInfo arg0) {
        return false;
    }

    public static void putJson(JSONObject arg0, String arg1, String arg2) {
    }

    public static boolean hasOpenUrl(AdDownloadInfo arg0) {
        return false;
    }

    public static boolean isAppInstalled(String arg0) {
        return false;
    }

    public static Object toJsonObject(JSONObject arg0) {
        return null;
    }

    public static JSONObject ensureJson(JSONObject arg0) {
        return null;
    }

    public static void putValue(JSONObject arg0, String arg1, Long arg2) {
    }

    public static void putValue(JSONObject arg0, String arg1, int arg2) {
    }

    public static boolean tryStartActivity(Context arg0, Intent arg1) {
        return false;
    }

    public static boolean isNewStorageMode() {
        return false;
    }

    public static boolean isAdModel(DownloadModel arg0) {
        return false;
    }

    public static boolean isPermissionFlowEnabled() {
        return false;
    }

    public static JSONObject copyJson(JSONObject arg0) {
        return null;
    }

    public static void putJsonArray(JSONObject arg0, String arg1, JSONArray arg2) {
    }

    public static boolean isPackageInstalled(Context arg0, String arg1) {
        return false;
    }

    public static boolean canResolveIntent(Context arg0, Intent arg1) {
        return false;
    }

    public static boolean findPackageInfo(Context arg0, String arg1) {
        return false;
    }

    public static void putJsonValue(JSONObject arg0, String arg1, Integer arg2) {
    }

    public static String joinStrings(String[] arg0) {
        return null;
    }

    public static void putJsonValue(JSONObject arg0, String arg1, Boolean arg2) {
    }

    public static void putJsonValue(JSONObject arg0, String arg1, String arg2) {
    }

    public static HashMap jsonToMap(JSONObject arg0) {
        return null;
    }

    public static int getPackageVersionCode(Context arg0, String arg1) {
        return 0;
    }

    public static Intent buildLaunchIntent(Context arg0, String arg1) {
        return null;
    }

    public static boolean canStartIntent(Context arg0, Intent arg1) {
        return false;
    }

    public static boolean checkAppState(AdDownloadInfo arg0) {
        return false;
    }

    public static void putSafe(JSONObject arg0, String arg1, String arg2) {
    }

    public static void putSafe(JSONObject arg0, String arg1, int arg2) {
    }

    public static void putSafe(JSONObject arg0, String arg1, Integer arg2) {
    }

    public static void refreshInstallState() {
    }

    public static boolean isPackageInstalled(String arg0) {
        return false;
    }

    public static boolean isInstallEventSent(AdDownloadInfo arg0) {
        return false;
    }

    public static void put(JSONObject arg0, String arg1, String arg2) {
    }

    public static void put(JSONObject arg0, String arg1, Integer arg2) {
    }

    public static void put(JSONObject arg0, String arg1, int arg2) {
    }

    public static String join(String[] arg0) {
        return null;
    }

    public static long getAvailableSpace(File arg0, long arg1) {
        return 0L;
    }

    public static boolean isInstalledApp(AdDownloadInfo arg0) {
        return false;
    }

    public static long getInternalAvailableSpace(long arg0) {
        return 0L;
    }

    public static int getInstalledVersionCode(Context arg0, String arg1) {
        return 0;
    }

    public static long getTotalSpace(File arg0) {
        return 0L;
    }

    public static Signature[] getInstalledSignatures(Context arg0, String arg1) {
        return null;
    }

    public static boolean isInstalled(AdDownloadInfo arg0) {
        return false;
    }

    public static long getLong(JSONObject arg0, String arg1) {
        return 0L;
    }

    public static boolean isInstalled(Context arg0, String arg1) {
        return false;
    }

    public static boolean isMimeTypeValid(String arg0) {
        return false;
    }

    public static long optLong(JSONObject arg0, String arg1) {
        return 0L;
    }

    public static int dipToPx(Context arg0, float arg1) {
        return 0;
    }

    public static float dip2Px(Context arg0, float arg1) {
        return 0f;
    }

    public static boolean isFileValid(String arg0) {
        return false;
    }

    public static Drawable getFileIcon(Context arg0, String arg1) {
        return null;
    }

    public static long getAvailableSpace(long arg0) {
        return 0L;
    }

    public static boolean isApkInstalled(Context arg0, String arg1) {
        return false;
    }

    public static String formatBytes(long arg0) {
        return null;
    }

    public static String truncate(String arg0, int arg1) {
        return null;
    }

    public static boolean isApkFile(String arg0) {
        return false;
    }

    public static int readIntField(boolean arg0, String arg1) {
        return 0;
    }

    public static boolean isApkMatchingPackage(Context arg0, String arg1, String arg2) {
        return false;
    }

    public static boolean getApkSignatures(Context arg0, String arg1) {
        return false;
    }

    public static JSONObject merge(String arg0, JSONObject arg1) {
        return null;
    }

    public static RequestConfig checkVersion(String arg0, int arg1, String arg2) {
        return null;
    }

    public static JSONObject mergeJson(JSONObject arg0, Object arg1) {
        return null;
    }

    public static boolean isSignatureEqual(boolean arg0, Signature[] arg1) {
        return false;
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
}
