package com.vivo.mobilead.lottie;


public class LottieComposition {
    public Object getStartFrame() {
        return null;
    }
    public Object getDurationFrames() {
        return null;
    }
}
