package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.net.Uri;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.DownloadResult;

public class DownloadDataHelper {

    public static DownloadResult openByPackage(Context arg0, String arg1) {
        return null;
    }

    public static DownloadResult openByPackage(Context arg0, DownloadInfoHolder arg1, String arg2) {
        return null;
    }

    public static DownloadResult tryDeepLink(String arg0, DownloadInfoHolder arg1) {
        return null;
    }

    public static DownloadResult tryDeepLink(String arg0, AdDownloadInfo arg1) {
        return null;
    }

    public static DownloadResult tryOpenByPackage(Context arg0, String arg1, AdDownloadInfo arg2) {
        return null;
    }

    public static Object openByPackageName(Context arg0, String arg1) {
        return null;
    }

    public static DownloadResult openMarketUri(Context arg0, Uri arg1) {
        return null;
    }

    public static DownloadResult tryOpenByPackage(Context arg0, String arg1, DownloadInfoHolder arg2) {
        return null;
    }

    public static DownloadResult openMarket(Context arg0, DownloadInfoHolder arg1, String arg2) {
        return null;
    }

    public static DownloadResult tryOpenByUrlOrPackage(AdDownloadInfo arg0, String arg1, String arg2) {
        return null;
    }
}
