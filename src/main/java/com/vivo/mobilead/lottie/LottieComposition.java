package com.vivo.mobilead.lottie;


public class LottieComposition {
    public float getStartFrame() {
        return 0f;
    }
    public float getDurationFrames() {
        return 0f;
    }
}
