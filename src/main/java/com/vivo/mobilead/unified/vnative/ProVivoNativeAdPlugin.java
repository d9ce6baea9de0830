package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;

public class ProVivoNativeAdPlugin {
    public ProVivoNativeAdPlugin(Context arg0, AdParams arg1, ProVivoNativeAdListener arg2) {
    }
    public void loadAd() {
        
    }
}
