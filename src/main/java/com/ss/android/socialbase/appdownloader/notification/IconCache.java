package com.ss.android.socialbase.appdownloader.notification;

public class IconCache {
    private static volatile IconCache sInstance;

    public static IconCache getInstance() {
        if (sInstance == null) {
            synchronized (IconCache.class) {
                if (sInstance == null) {
                    sInstance = new IconCache();
                }
            }
        }
        return sInstance;
    }

    public String getIcon(int arg0) {
        return null;
    }

    public void putIcon(int arg0, String arg1) {
    }
}
