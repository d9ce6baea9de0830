package com.vivo.mobilead.nnative;


public class NativeAdTracker {
    public static void onAdShown() {
        
    }
}
