package com.vivo.mobilead.util.apk;

import android.app.Activity;
import com.vivo.ad.config.AdInfo;

public class ApkIntents {
    public static void handleEvent(ApkEvent arg0, AdInfo arg1, Activity arg2) {
        
    }
    public static void register(AdInfo arg0, ApkCallback arg1) {
        
    }
}
