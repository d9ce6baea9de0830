package com.vivo.mobilead.unified.nativead;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.dialog.AdExtendCallback;

public class NativeExpressAdHelper {
    public NativeExpressAdHelper(Object arg0, Object arg1, UnifiedVivoNativeExpressAdListener arg2) {
    }
    public NativeExpressAdHelper setExtendCallback(AdExtendCallback arg0) {
        return null;
    }
    public void setReqId(String arg0) {
        
    }
    public void loadAd() {
        
    }
    public void doGalbeTecLoad(AdInfo arg0, long arg1) {
        
    }
    public void setAdReadyTime(long arg0) {
        
    }
}
