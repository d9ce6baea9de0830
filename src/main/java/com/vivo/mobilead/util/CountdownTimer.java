package com.vivo.mobilead.util;


public class CountdownTimer {
    public Object start() {
        return null;
    }
    public Object pause() {
        return null;
    }
    public void onTick(long arg0) {
        
    }
    public void onFinish() {
        
    }
    public void cancel() {
        
    }
}
