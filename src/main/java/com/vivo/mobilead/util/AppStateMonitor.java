package com.vivo.mobilead.util;

import android.app.Application;

public class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }
    public Object register(Application arg0) {
        return null;
    }
}
