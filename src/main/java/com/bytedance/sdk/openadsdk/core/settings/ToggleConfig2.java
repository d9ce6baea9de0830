/*
 * Holds two integer toggles that start at 1 and count as enabled only when exactly 1. Each can be
 * set individually, and toJson writes both into a new JSON object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ToggleConfig2 {
    int firstEnabled = 1; // 默认为开启
    int secondEnabled = 1; // 默认为开启

    public ToggleConfig2(){}

    /**
     * Any int is accepted; a value such as 2 then reads as disabled in isFirstEnabled.
     */
    public void setFirstEnabled(int enabled){
        this.firstEnabled = enabled;
    }

    public void setSecondEnabled(int enabled) {this.secondEnabled = enabled;}

    public boolean isFirstEnabled(){
        return this.firstEnabled == 1;
    }

    public boolean isSecondEnabled() {return this.secondEnabled == 1; }

    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        String firstKey = decrypt_string.decrypt(new int[]{41762, 67, 74});
        try {
            ret.put(firstKey, firstEnabled);
        } catch (Exception e) {
            LogUtils.error(e.toString());
            // A failure on the first flag returns at once, so the second flag is not written.
            return ret;
        }
        String secondKey = decrypt_string.decrypt(new int[]{9604, 229, 233});
        try {
            ret.put(secondKey, secondEnabled);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return ret;
    }
}
