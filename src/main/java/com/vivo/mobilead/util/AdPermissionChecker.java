package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * What an ad click may do on this device: whether the advertised app is installed or may be
 * installed, open its deeplink, launch it, or open its download page in the browser.
 */
public class AdPermissionChecker {
    private static final String TAG = "AdPermissionChecker";

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean check(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Whether this app may ask the system to install packages. */
    public static boolean checkInstallPermission(Context context, String adId) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /** Opens the ad's deeplink; the result says whether an app took it. */
    public static DeepLinkResult openDeepLink(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int requestType) {
        if (context == null || adInfo == null || TextUtils.isEmpty(adInfo.getDeepLink())) {
            return new DeepLinkResult(false, 1, "no deeplink");
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getDeepLink()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new DeepLinkResult(true, 0, null);
        } catch (Exception e) {
            return new DeepLinkResult(false, 2, String.valueOf(e.getMessage()));
        }
    }

    /** Opens the ad's landing (download) page in the browser. */
    public static void openDownloadPage(Context context, AdInfo adInfo, AdModel adModel) {
        String url = adInfo == null ? null : (TextUtils.isEmpty(adInfo.getClickUrl()) ? adInfo.getLandingUrl() : adInfo.getClickUrl());
        openUrl(context, url);
    }

    /** Launches the installed app and reports the launch. */
    public static void launchApp(Context context, String packageName, AdInfo adInfo, String sourceId, String position,
                                 String requestType) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            ReportUtil.reportAdDeepLink(adInfo, 0, 0, packageName, sourceId, -1, -1, requestType);
        } catch (Exception e) {
            VADLog.w(TAG, "launch failed", e);
        }
    }

    /** Follows the click URL of a promote dialog and reports the activation. */
    public static void check(String clickUrl, AdInfo adInfo, boolean reportFlag) {
        openUrl(VivoAdHelper.from().getContext(), clickUrl);
        ReportUtil.reportPromoteActivation(adInfo, reportFlag, 1);
    }

    /** At the end of a countdown the ad's URL is followed the same way. */
    public static void handleCountdownEnd(String clickUrl, AdInfo adInfo, boolean reportFlag) {
        check(clickUrl, adInfo, reportFlag);
    }

    private static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            VADLog.w(TAG, "cannot open " + url, e);
        }
    }
}
