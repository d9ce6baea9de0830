package com.vivo.mobilead.util.palette;


public class ColorUtils {
    public static int findContrastIndex(int arg0, int arg1, float arg2) {
        return 0;
    }
    public static int colorForIndex(int arg0, int arg1) {
        return 0;
    }
    public static void colorToHSL(int arg0, int arg1, int arg2, float[] arg3) {
        
    }
}
