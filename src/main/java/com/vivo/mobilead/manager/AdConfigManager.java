package com.vivo.mobilead.manager;


public class AdConfigManager {
    public static AdConfigManager getInstance() {
        return null;
    }
    public boolean isPrefetchEnabled() {
        return false;
    }
    public AdConfigManager setLoadCount(int arg0) {
        return null;
    }
    public AdConfigManager setRefreshSeconds(int arg0) {
        return null;
    }
    public int getInt(String arg0, int arg1) {
        return 0;
    }
    public Object getAppId() {
        return null;
    }
    public AdConfigManager setUpdateTime(long arg0) {
        return null;
    }
}
