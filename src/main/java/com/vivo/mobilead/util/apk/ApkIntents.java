package com.vivo.mobilead.util.apk;

import android.app.Activity;
import com.vivo.ad.config.AdInfo;

public class ApkIntents {
    public static void handleEvent(ApkEvent apkEvent, AdInfo adInfo, Activity activity) {
        
    }
    public static void register(AdInfo adInfo, ApkCallback apkCallback) {
        
    }
}
