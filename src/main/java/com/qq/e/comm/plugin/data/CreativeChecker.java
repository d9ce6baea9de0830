package com.qq.e.comm.plugin.data;

/** Whether an ad's creative style is one the full-screen views can show. */
public final class CreativeChecker {
    /** Styles 1 to 4 are the known ones; 0 means the ad gave none. */
    public static boolean isValid(int style) {
        return style >= 1 && style <= 4;
    }
}
