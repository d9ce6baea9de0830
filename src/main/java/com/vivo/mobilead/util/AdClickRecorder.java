package com.vivo.mobilead.util;


public class AdClickRecorder {
    public static AdClickRecorder getInstance() {
        return null;
    }
    public Object recordSkip(long arg0) {
        return null;
    }
    public Object recordClick(long arg0) {
        return null;
    }
}
