package com.vivo.mobilead.util;


public class PendingStateHolder {
    public void reset() {
        
    }
}
