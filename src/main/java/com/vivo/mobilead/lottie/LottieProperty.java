package com.vivo.mobilead.lottie;


public class LottieProperty {
    public static int OPACITY;
    public static int STROKE_WIDTH;
    public static int COLOR_FILTER;
}
