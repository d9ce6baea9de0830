package com.vivo.mobilead.util.click;

import android.app.Activity;
import com.vivo.ad.config.AdInfo;

public class AdClickRegistry {
    public static void unregister(AdInfo arg0) {
        
    }
    public static void register(AdInfo arg0, ClickCallback arg1) {
        
    }
    public static void handleClick(ClickEvent arg0, AdInfo arg1, Activity arg2) {
        
    }
}
