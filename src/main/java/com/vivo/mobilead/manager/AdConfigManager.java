package com.vivo.mobilead.manager;


public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    public static AdConfigManager getInstance() {
        return INSTANCE;
    }
    public boolean isPrefetchEnabled() {
        return false;
    }
    public AdConfigManager setLoadCount(int loadCount) {
        return this;
    }
    public AdConfigManager setRefreshSeconds(int refreshSeconds) {
        return this;
    }
    /** A stored config int; nothing stores one, so the caller's default. */
    public int getInt(String arg0, int arg1) {
        return arg1;
    }
    /** The media id the SDK was started with (VivoAdHelper.applicationInit). */
    public Object getAppId() {
        return VivoAdHelper.from().getAppId();
    }
    public AdConfigManager setUpdateTime(long updateTime) {
        return this;
    }
}
