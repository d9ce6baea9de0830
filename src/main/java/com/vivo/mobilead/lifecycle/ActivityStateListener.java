package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public class ActivityStateListener {
    public void onActivityCreated(Activity arg0, Bundle arg1) {
        
    }
    public void onActivityStarted(Activity arg0) {
        
    }
    public void onActivityResumed(Activity arg0) {
        
    }
    public void onActivityPaused(Activity arg0) {
        
    }
    public void onActivityStopped(Activity arg0) {
        
    }
    public void onAppBackground() {
        
    }
    public void onActivityDestroyed(Activity arg0) {
        
    }
}
