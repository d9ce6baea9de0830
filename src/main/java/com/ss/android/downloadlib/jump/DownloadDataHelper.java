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

    public static DownloadResult openByPackage(Context arg0, String arg1) {
        return AdJumpHelper.openUrl(arg0, arg1);
    }

    public static DownloadResult openByPackage(Context arg0, DownloadInfoHolder arg1, String arg2) {
        return AdJumpHelper.openAdUrl(arg0, arg1, arg2);
    }

    public static DownloadResult tryDeepLink(String arg0, DownloadInfoHolder arg1) {
        return AdJumpHelper.openDownloadLink(arg0, arg1);
    }

    public static DownloadResult tryDeepLink(String arg0, AdDownloadInfo arg1) {
        return AdJumpHelper.openDownloadLink(arg0, arg1);
    }

    public static DownloadResult tryOpenByPackage(Context arg0, String arg1, AdDownloadInfo arg2) {
        return AdJumpHelper.openDeepLink(arg0, arg1, arg2);
    }

    public static Object openByPackageName(Context arg0, String arg1) {
        return AdJumpHelper.openIntentFallback(arg0, arg1);
    }

    public static DownloadResult openMarketUri(Context arg0, Uri arg1) {
        return AdJumpHelper.openUri(arg0, arg1);
    }

    public static DownloadResult tryOpenByPackage(Context arg0, String arg1, DownloadInfoHolder arg2) {
        return AdJumpHelper.openDeepLink(arg0, arg1, arg2);
    }

    public static DownloadResult openMarket(Context arg0, DownloadInfoHolder arg1, String arg2) {
        return AdJumpHelper.openAdUrl(arg0, arg1, arg2);
    }

    public static DownloadResult tryOpenByUrlOrPackage(AdDownloadInfo arg0, String arg1, String arg2) {
        return AdJumpHelper.openWithFallback(arg0, arg1, arg2);
    }
}
