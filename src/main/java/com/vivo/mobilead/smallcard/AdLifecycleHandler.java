package com.vivo.mobilead.smallcard;

import android.app.Activity;

public class AdLifecycleHandler {
    public void onCreated(Activity arg0) {
        
    }
    public void onActivityStarted(Activity arg0) {
        
    }
    public void onActivityResumed(Activity arg0) {
        
    }
    public void onActivityPaused(Activity arg0) {
        
    }
    public void onActivityStopped(Activity arg0) {
        
    }
    public void onActivityDestroyed(Activity arg0) {
        
    }
}
