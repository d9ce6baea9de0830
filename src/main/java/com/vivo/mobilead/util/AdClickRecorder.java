package com.vivo.mobilead.util;


public class AdClickRecorder {
    private static final AdClickRecorder INSTANCE = new AdClickRecorder();
    public static AdClickRecorder getInstance() {
        return INSTANCE;
    }
    public Object recordSkip(long arg0) {
        return null;
    }
    public Object recordClick(long arg0) {
        return null;
    }
}
