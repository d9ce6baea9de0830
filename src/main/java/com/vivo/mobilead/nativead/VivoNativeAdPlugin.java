package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class VivoNativeAdPlugin {
    public VivoNativeAdPlugin(Activity arg0, NativeAdParams arg1, NativeAdListener arg2) {
    }
    public void loadAd() {
        
    }
}
