package com.vivo.mobilead.util.click;

import android.app.Activity;
import com.vivo.ad.config.AdInfo;

public class AdClickRegistry {
    public static void unregister(AdInfo adInfo) {
        
    }
    public static void register(AdInfo adInfo, ClickCallback clickCallback) {
        
    }
    public static void handleClick(ClickEvent clickEvent, AdInfo adInfo, Activity activity) {
        
    }
}
