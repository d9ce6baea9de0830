package com.vivo.mobilead.smallcard;

import android.app.Activity;

public class AdActivityChecker {
    private static final AdActivityChecker INSTANCE = new AdActivityChecker();
    public static AdActivityChecker getInstance() {
        return INSTANCE;
    }
    public boolean matches(Activity activity) {
        return false;
    }
}
