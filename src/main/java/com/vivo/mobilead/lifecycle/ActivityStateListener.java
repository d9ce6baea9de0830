package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public class ActivityStateListener {
    public void onActivityCreated(Activity activity, Bundle bundle) {
        
    }
    public void onActivityStarted(Activity activity) {
        
    }
    public void onActivityResumed(Activity activity) {
        
    }
    public void onActivityPaused(Activity activity) {
        
    }
    public void onActivityStopped(Activity activity) {
        
    }
    public void onAppBackground() {
        
    }
    public void onActivityDestroyed(Activity activity) {
        
    }
}
