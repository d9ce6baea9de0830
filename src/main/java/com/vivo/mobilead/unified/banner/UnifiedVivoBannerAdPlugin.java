package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAdPlugin {
    public UnifiedVivoBannerAdPlugin(Activity arg0, AdParams arg1, UnifiedVivoBannerAdListener arg2) {
    }
    public void destroy() {
        
    }
    public void loadAd() {
        
    }
}
