package com.bytedance.u.f;

import java.util.List;
import java.util.Map;

/** The host's device and app values that every crash report carries. */
public abstract class DeviceInfoProvider {
    public abstract Map<String, Object> getCommonParams();

    public abstract List<String> getExtraList();

    public abstract Map<String, Integer> getIntParams();

    public abstract String getDeviceId();

    public abstract Map<String, Object> getExtraParams();

    public abstract String getExtraInfo();

    public abstract String getUserId();

    /** The host hands no separate app key: null. */
    public String getAppKey() {
        return null;
    }

    /** The short user line of a report: the host's user id. */
    public String getBasicInfo() {
        return getUserId();
    }

    /** When the values were taken: the time of the call. */
    public long getUpdateTime() {
        return System.currentTimeMillis();
    }
}
