/*
 * Reads an integer mode from the state store once, defaulting to 1, and classifies it. Mode 2
 * counts as both extended and limited, mode 3 as extended only, mode 1 as limited only, and any
 * other value as neither.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class SdkModeUtil {
    /**
     * Cached after the first read. It is volatile, though callers racing on the first read may
     * each query the store.
     */
    private static volatile Integer cachedValue;

    public static int getMode() {
        if(cachedValue == null) {
            cachedValue = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{16651, 111, 121, 124, 126, 104}), 1);
        }
        return SdkModeUtil.cachedValue;
    }

    public static boolean isExtendedMode() {
        boolean result = true;
        switch (SdkModeUtil.getMode()) {
            case 2:
            case 3:
                break;
            default:
                result = false;
        }
        return result;
    }

    public static boolean isLimitedMode() {
        boolean result = true;
        switch(SdkModeUtil.getMode()) {
            case 1:
            case 2:
                break;
            default:
                result = false;
        }
        return result;
    }
}
