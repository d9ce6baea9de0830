package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdShow(VivoNativeExpressView arg0);
    void onAdClose(VivoNativeExpressView arg0);
    void onAdFailed(VivoAdError arg0);
    void onAdReady(VivoNativeExpressView arg0);
    void onAdClick(VivoNativeExpressView arg0);
}
