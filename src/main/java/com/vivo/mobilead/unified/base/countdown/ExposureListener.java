package com.vivo.mobilead.unified.base.countdown;


public interface ExposureListener {
    void onExposure();
}
