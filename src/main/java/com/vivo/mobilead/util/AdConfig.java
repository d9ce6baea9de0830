package com.vivo.mobilead.util;


public class AdConfig {
    public boolean hasCacheLimit() {
        return false;
    }
    public void dispatchAdEvent(int arg0) {
        
    }
    public int getSortMode() {
        return 0;
    }
    public int getShowCount() {
        return 0;
    }
    public int getFrequency() {
        return 0;
    }
    public String getTitleText() {
        return null;
    }
    public boolean isAutoPlayMode() {
        return false;
    }
    public String getButtonText() {
        return null;
    }
    public static AdConfig getInstance() {
        return null;
    }
    public String getExtraInfo() {
        return null;
    }
    public String getVaid() {
        return null;
    }
    public String getUserAgent() {
        return null;
    }
    public String getDtaid() {
        return null;
    }
    public String getStatusInfo() {
        return null;
    }
    public int getStatusCount() {
        return 0;
    }
    public boolean isRestricted() {
        return false;
    }
    public boolean isNetworkInfoAllowed() {
        return false;
    }
    public boolean isOaidEnabled() {
        return false;
    }
}
