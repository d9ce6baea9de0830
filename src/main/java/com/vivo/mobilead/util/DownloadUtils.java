package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

public class DownloadUtils {
    public static boolean isDirectDownload(AdInfo adInfo) {
        return false;
    }
    public static int directDownload(Context context, AdInfo adInfo, int arg2, AdModel adModel) {
        return 0;
    }
}
