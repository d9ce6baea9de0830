package com.vivo.mobilead.util;


public class CountdownTimer {
    public CountdownTimer(long arg0, long arg1, CountdownTickListener arg2) {
    }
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
    public static interface CountdownTickListener {
        void onTick(long arg0);
        void onFinish();
    }
}
