package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.net.Uri;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.DownloadResult;

/**
 * The names the action code calls AdJumpHelper's opening steps by: a market page (5 opened, 6
 * failed), a deep link (1 opened, 2 failed) and an app by package (3 opened, 4 failed).
 */
public class DownloadDataHelper {

    public static DownloadResult openByPackage(Context context, String packageName) {
        return AdJumpHelper.openUrl(context, packageName);
    }

    public static DownloadResult openByPackage(Context context, DownloadInfoHolder holder, String packageName) {
        return AdJumpHelper.openAdUrl(context, holder, packageName);
    }

    public static DownloadResult tryDeepLink(String url, DownloadInfoHolder holder) {
        return AdJumpHelper.openDownloadLink(url, holder);
    }

    public static DownloadResult tryDeepLink(String url, AdDownloadInfo info) {
        return AdJumpHelper.openDownloadLink(url, info);
    }

    public static DownloadResult tryOpenByPackage(Context context, String packageName, AdDownloadInfo info) {
        return AdJumpHelper.openDeepLink(context, packageName, info);
    }

    public static Object openByPackageName(Context context, String packageName) {
        return AdJumpHelper.openIntentFallback(context, packageName);
    }

    public static DownloadResult openMarketUri(Context context, Uri uri) {
        return AdJumpHelper.openUri(context, uri);
    }

    public static DownloadResult tryOpenByPackage(Context context, String packageName, DownloadInfoHolder holder) {
        return AdJumpHelper.openDeepLink(context, packageName, holder);
    }

    public static DownloadResult openMarket(Context context, DownloadInfoHolder holder, String packageName) {
        return AdJumpHelper.openAdUrl(context, holder, packageName);
    }

    public static DownloadResult tryOpenByUrlOrPackage(AdDownloadInfo info, String url, String fallbackUrl) {
        return AdJumpHelper.openWithFallback(info, url, fallbackUrl);
    }
}
