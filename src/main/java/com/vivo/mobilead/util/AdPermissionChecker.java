package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdPermissionChecker {
    public static DeepLinkResult openDeepLink(Context arg0, AdInfo arg1, BackUrlInfo arg2, int arg3) {
        return null;
    }
    public static void check(String arg0, AdInfo arg1, boolean arg2) {
        
    }
    public static void handleCountdownEnd(String arg0, AdInfo arg1, boolean arg2) {
        
    }
    public static boolean checkInstallPermission(Context arg0, String arg1) {
        return false;
    }
    public static void openDownloadPage(Context arg0, AdInfo arg1, AdModel arg2) {
        
    }
    public static boolean isAppInstalled(Context arg0, String arg1) {
        return false;
    }
    public static void launchApp(Context arg0, Object arg1, AdInfo arg2, String arg3, String arg4, String arg5) {
        
    }
}
