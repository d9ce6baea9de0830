package com.vivo.mobilead.smallcard;

import android.app.Activity;

public class AdActivityChecker {
    public static AdActivityChecker getInstance() {
        return null;
    }
    public boolean matches(Activity arg0) {
        return false;
    }
}
