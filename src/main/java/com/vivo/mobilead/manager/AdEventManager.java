package com.vivo.mobilead.manager;


public class AdEventManager {
    private static final AdEventManager INSTANCE = new AdEventManager();
    public static String replaceParam(String arg0, String arg1, String arg2) {
        return null;
    }
    public static AdEventManager getInstance() {
        return INSTANCE;
    }
    public Object reportError(Throwable arg0, boolean arg1, String arg2, String arg3, String arg4) {
        return null;
    }
    public Object onNetworkConnected() {
        return null;
    }
    public Object resumeTasks() {
        return null;
    }
}
