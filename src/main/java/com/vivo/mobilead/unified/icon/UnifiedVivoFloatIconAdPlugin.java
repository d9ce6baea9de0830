package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoFloatIconAdPlugin {
    public UnifiedVivoFloatIconAdPlugin(Activity arg0, AdParams arg1, UnifiedVivoFloatIconAdListener arg2) {
    }
    public void showAd(Activity arg0) {
        
    }
    public void loadAd() {
        
    }
    public void showAd(Activity arg0, int arg1, int arg2) {
        
    }
    public void destroy() {
        
    }
}
