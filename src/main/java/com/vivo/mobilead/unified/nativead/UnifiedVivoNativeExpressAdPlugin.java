package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoNativeExpressAdPlugin {
    public UnifiedVivoNativeExpressAdPlugin(Activity arg0, AdParams arg1, UnifiedVivoNativeExpressAdListener arg2) {
    }
    public void loadAd() {
        
    }
}
