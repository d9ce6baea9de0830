package com.vivo.mobilead.util;

import android.app.Application;

public class AppStateMonitor {
    public static AppStateMonitor getInstance() {
        return null;
    }
    public Object register(Application arg0) {
        return null;
    }
}
