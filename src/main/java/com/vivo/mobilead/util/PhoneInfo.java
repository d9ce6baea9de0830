package com.vivo.mobilead.util;

import android.content.Context;

public class PhoneInfo {
    private static final PhoneInfo INSTANCE = new PhoneInfo();
    public static PhoneInfo getInstance(Context arg0) {
        return INSTANCE;
    }
    public Object getScreenWidth() {
        return null;
    }
    public Object getScreenHeight() {
        return null;
    }
    public String getCarrierName() {
        return null;
    }
    public Object getDensity() {
        return null;
    }
    public Object getDensityDpi() {
        return null;
    }
    public String getDeviceId() {
        return null;
    }
    public String getOaid() {
        return null;
    }
    public String getCpuInfo() {
        return null;
    }
    public Object getAvailableMemory() {
        return null;
    }
    public Object getTotalMemory() {
        return null;
    }
    public String getModel() {
        return null;
    }
    public Object getVersionFlag() {
        return null;
    }
}
