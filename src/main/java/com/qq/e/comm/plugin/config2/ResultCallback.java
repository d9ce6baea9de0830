/*
 * Analytics callback that reports its switch id as on to the manager on any failure, on a null
 * result, or when a numeric field of the result is positive.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.EdgeCallback;

import org.json.JSONObject;

class ResultCallback implements EdgeCallback {
    final ConfigManager configManager;
    final int switchId;

    ResultCallback(ConfigManager configManager, int switchId) {
        this.configManager = configManager;
        this.switchId = switchId;
    }

    @Override
    public void onFailure(int code) {
        ConfigManager.reportSwitch(this.configManager, this.switchId, true);
    }

    @Override
    public void onResult(boolean timedOut, JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optInt(decrypt_string.decrypt(new int[]{8270, 59, 62, 42, 47, 58, 43})) > 0) {
            ConfigManager.reportSwitch(this.configManager, this.switchId, true);
        }
    }
}
