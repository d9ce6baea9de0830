package com.vivo.mobilead.lifecycle;

import android.app.Activity;

public class ActivityStateListener2 {
    public void onBackground() {
        
    }
    public void onActivityStarted(Activity arg0) {
        
    }
}
