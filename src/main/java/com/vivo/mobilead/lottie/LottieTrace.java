package com.vivo.mobilead.lottie;


public class LottieTrace {
    public static void beginSection(String arg0) {
        
    }
    public static void endSection(String arg0) {
        
    }
}
