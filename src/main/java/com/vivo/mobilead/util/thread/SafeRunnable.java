package com.vivo.mobilead.util.thread;


public class SafeRunnable {
    public void safelyRun() {
        
    }
}
