package com.vivo.mobilead.lottie;


public class LottieDrawable {
    public void invalidateSelf() {
        
    }
}
