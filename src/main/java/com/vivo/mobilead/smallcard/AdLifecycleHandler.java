package com.vivo.mobilead.smallcard;

import android.app.Activity;

public class AdLifecycleHandler {
    public void onCreated(Activity activity) {
        
    }
    public void onActivityStarted(Activity activity) {
        
    }
    public void onActivityResumed(Activity activity) {
        
    }
    public void onActivityPaused(Activity activity) {
        
    }
    public void onActivityStopped(Activity activity) {
        
    }
    public void onActivityDestroyed(Activity activity) {
        
    }
}
