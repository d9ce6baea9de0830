package com.ss.android.socialbase.appdownloader.notification;

import android.util.SparseArray;

/** The icon url of each download's notification, by download id. */
public class IconCache {
    private static final IconCache INSTANCE = new IconCache();

    private final SparseArray<String> icons = new SparseArray<>();

    public static IconCache getInstance() {
        return INSTANCE;
    }

    public synchronized String getIcon(int downloadId) {
        return icons.get(downloadId);
    }

    public synchronized void putIcon(int downloadId, String iconUrl) {
        if (iconUrl == null) {
            icons.remove(downloadId);
        } else {
            icons.put(downloadId, iconUrl);
        }
    }
}
