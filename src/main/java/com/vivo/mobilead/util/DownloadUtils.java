package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;

public class DownloadUtils {
    public static boolean isDirectDownload(AdInfo arg0) {
        return false;
    }
    public static int directDownload(Context arg0, AdInfo arg1, int arg2, AdModel arg3) {
        return 0;
    }
}
