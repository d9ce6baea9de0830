package com.vivo.mobilead.manager;


public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    public static AdConfigManager getInstance() {
        return INSTANCE;
    }
    public boolean isPrefetchEnabled() {
        return false;
    }
    public AdConfigManager setLoadCount(int arg0) {
        return this;
    }
    public AdConfigManager setRefreshSeconds(int arg0) {
        return this;
    }
    public int getInt(String arg0, int arg1) {
        return 0;
    }
    public Object getAppId() {
        return null;
    }
    public AdConfigManager setUpdateTime(long arg0) {
        return this;
    }
}
