package com.qq.e.comm.plugin.data;

/** The states of a loaded ad's creative. */
public final class AdStateUtil {
    /** A state of 1 means the creative is downloaded and the ad can be shown. */
    public static boolean isReady(int state) {
        return state == 1;
    }
}
