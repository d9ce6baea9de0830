package com.vivo.mobilead.unified.exitFloat;


public class UnifiedVivoExitFloadAdManager {
    public static UnifiedVivoExitFloadAdManager from() {
        return null;
    }
    public UnifiedVivoExitFloadAdManager setHasAd(boolean arg0) {
        return null;
    }
    public Object loadAd() {
        return null;
    }
}
