package com.bytedance.crash.upload;

import com.bytedance.crash.log.DeviceInfo;

import org.json.JSONObject;

/**
 * Hears whether a report upload went through; as the session of a report it also tells whether
 * the app was in the foreground.
 */
public abstract class MonitorListener implements DeviceInfo {
    public abstract void onResult(boolean result);

    public boolean isForeground() {
        return false;
    }

    @Override
    public JSONObject getParams() {
        return new JSONObject();
    }
}
