package com.vivo.mobilead.unified.exitFloat;


public class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();
    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }
    public UnifiedVivoExitFloadAdManager setHasAd(boolean hasAd) {
        return this;
    }
    public Object loadAd() {
        return null;
    }
}
