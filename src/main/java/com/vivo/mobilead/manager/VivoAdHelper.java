package com.vivo.mobilead.manager;


public class VivoAdHelper {
    public static VivoAdHelper from() {
        return null;
    }
    public int getContext() {
        return 0;
    }
    public boolean isInit() {
        return false;
    }
    public Object setAdTiming(int arg0) {
        return null;
    }
    public Object getAppId() {
        return null;
    }
    public Object createMySessionId() {
        return null;
    }
}
