package com.vivo.advv;


public class Utils {
    public static boolean isEL(String arg0) {
        return false;
    }
    public static int dp2px(int arg0) {
        return 0;
    }
    public static float dp2px(float arg0) {
        return 0f;
    }
}
