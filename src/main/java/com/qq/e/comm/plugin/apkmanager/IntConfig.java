/*
 * Reads an int setting for a ConfigMode through ExpireChecker, falls back to 3 when no value is
 * found, and records that fallback in state.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.ads.comm.plugin.util.Logger;

class IntConfig {

    private ConfigMode source;
    /**
     * Starts at 1 and becomes -1 once readInt falls back; nothing here sets it back to 1.
     */
    int state;

    IntConfig(ConfigMode source) {
        this.state = 1;
        this.source = source;
    }

    public int readInt() {
        int min = ExpireChecker.getValue(this.source, -1);
        // -1 doubles as the missing-value marker, so a stored -1 also falls back to 3.
        if (min == -1) {
            this.state = -1;
            min = 3;
        }
        Logger.logFormat(decrypt_string.decrypt(new int[] {
                47923, 114, 67, 88, 19, 87, 92, 68, 93, 95, 92, 82, 87, 19, 71, 91, 65, 86, 82, 87,
                112, 92, 70, 93, 71, 14
        }) + min);
        return min;
    }

}
