package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.io.File;
import org.json.JSONObject;

public class AppDownloadUtils {

    public static PackageInfo getPackageInfo(DownloadInfo arg0, File arg1) {
        return null;
    }

    public static boolean isExtraFlagSet(String arg0) {
        return false;
    }

    public static int installApp(Context arg0, int arg1, boolean arg2) {
        return 0;
    }

    public static boolean isExtraFlagSet(JSONObject arg0) {
        return false;
    }
}
