package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;

public class ProVivoSplashAdPlugin {
    public ProVivoSplashAdPlugin(Context arg0, ProVivoSplashAdListener arg1, AdParams arg2) {
    }
    public void destroy() {
        
    }
    public void loadAd() {
        
    }
}
