package com.vivo.ad.nativead;


public class ClosePosition {
    public static int LEFT_TOP;
    public static int RIGHT_TOP;
    public static int LEFT_BOTTOM;
    public static int RIGHT_BOTTOM;
}
