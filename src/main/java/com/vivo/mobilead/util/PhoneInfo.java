package com.vivo.mobilead.util;

import android.content.Context;

public class PhoneInfo {
    public static PhoneInfo getInstance(Context arg0) {
        return null;
    }
    public Object getScreenWidth() {
        return null;
    }
    public Object getScreenHeight() {
        return null;
    }
    public Object getCarrierName() {
        return null;
    }
    public Object getDensity() {
        return null;
    }
    public Object getDensityDpi() {
        return null;
    }
    public Object getDeviceId() {
        return null;
    }
    public Object getOaid() {
        return null;
    }
    public Object getCpuInfo() {
        return null;
    }
    public Object getAvailableMemory() {
        return null;
    }
    public Object getTotalMemory() {
        return null;
    }
    public Object getModel() {
        return null;
    }
    public Object getVersionFlag() {
        return null;
    }
}
