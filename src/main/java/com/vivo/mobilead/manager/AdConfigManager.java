package com.vivo.mobilead.manager;


public class AdConfigManager {
    public static AdConfigManager getInstance() {
        return null;
    }
    public boolean isPrefetchEnabled() {
        return false;
    }
    public Object setLoadCount(int arg0) {
        return null;
    }
    public Object setRefreshSeconds(int arg0) {
        return null;
    }
    public Object getInt(String arg0, int arg1) {
        return null;
    }
    public Object getAppId() {
        return null;
    }
    public Object setUpdateTime(long arg0) {
        return null;
    }
}
