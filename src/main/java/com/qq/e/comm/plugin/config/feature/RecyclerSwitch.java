package com.qq.e.comm.plugin.config.feature;

/** Whether templates may use the list (recycler) container. */
public class RecyclerSwitch {
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
